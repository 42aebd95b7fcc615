/*
 * Helpers for the live screens: one blurs a remote image into an ImageView, and the other opens an
 * activity by its class name. The blur fetches a small decoded bitmap through the Fresco pipeline,
 * blurs it on the thread that delivers it, and hands the result to the view's thread.
 */
package com.elrevex.live.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.common.core.utils.BitmapUtil;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 直播相关工具
 */
public class LiveUtils {

    /**
     * 毛玻璃背景: the image at url, fetched small and blurred, is set on imageView
     */
    public static void setWoolGlassBg(final Context context, String url, final ImageView imageView) {
        // ResizeOptions asks the pipeline to decode at about 200 by 200, so a large cover costs
        // little memory, and the blur needs no fine detail anyway.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(200, 200))
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                ImagePipelineFactory.getInstance().getImagePipeline().fetchDecodedImage(request, context);
        // CallerThreadExecutor runs the callbacks on whatever pipeline thread delivers the result,
        // so the blur below runs there and not on the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // A null bitmap leaves the view showing whatever it already had.
                if (bitmap == null) {
                    return;
                }
                // The pipeline's bitmap is only valid here: blur a copy off the UI thread
                final Bitmap blurred = BitmapUtil.fastblur(context, bitmap, 8);
                // setImageBitmap must run on the view's UI thread, so the blurred copy is posted
                // there.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(blurred);
                    }
                });
            }

            // A failed fetch is ignored and the view keeps its current image.
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * 按类名打开页面
     */
    public static void goToOtherForClassName(Context context, String className) {
        // The component is the given class in this context's package, and a name with no matching
        // activity makes startActivity throw ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setClassName(context, className);
        context.startActivity(intent);
    }
}
