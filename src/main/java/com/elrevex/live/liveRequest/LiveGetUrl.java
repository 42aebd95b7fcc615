/*
 * Uploads a cached JPEG in two asynchronous steps and reports the result through a
 * LiveCommonCallInterface. sendImageReady asks the server for short-lived storage credentials. It
 * passes the reply to sendImageToWeb, which builds an OSS client from those credentials and puts
 * the file under a random name. Every outcome ends in exactly one call on mc: a request error or
 * upload failure calls getUrlFail, and a finished upload calls getUrl.
 */
package com.elrevex.live.liveRequest;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.common.core.utils.ContextProvider;
import com.common.http.basecore.callback.GenericsCallback;
import com.common.http.basecore.parse.JsonGenericsSerializator;
import com.elrevex.live.bean.BucketKeyReponse;

import java.util.UUID;

import okhttp3.Call;

/**
 * 上传图片并获取地址
 */
public class LiveGetUrl {
    /**
     * Receiver for every result; it must be set through setCallfuc before sendImageReady, because
     * both the error path and the success path call it directly.
     */
    public LiveCommonCallInterface mc;

    public void setCallfuc(LiveCommonCallInterface liveCommonCallInterface) {
        this.mc = liveCommonCallInterface;
    }

    /**
     * First step: the upload-credentials request is sent, and only a parsed reply moves on to the
     * upload.
     */
    public void sendImageReady(){
        LiveRequest.getLiveUpLoadUrl(new GenericsCallback<BucketKeyReponse>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                mc.getUrlFail();
            }

            @Override
            public void onResponse(BucketKeyReponse response, int id) {
                sendImageToWeb(response);
            }
        });
    }


    private void sendImageToWeb(BucketKeyReponse result) {
        // Fixed local source file; the same path serves as both the upload source and the source
        // of the name extension.
        String type = "/data/data/com.elrevex.live/cache/temp.jpg";
        // Takes everything from the last dot onward, giving ".jpg" here.
        final String format = type.substring(type.lastIndexOf("."),type.length());
        // Random UUID without hyphens plus the extension, for example 32 hex characters followed
        // by ".jpg", so each upload gets a new object name.
        final String fileame = UUID.randomUUID().toString().trim().replaceAll("-","")+format;
        // Temporary credentials come from the server reply (key id, secret, security token)
        // instead of being stored in the app.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(result.getBody().getAccessKeyId(), result.getBody().getAccessKeySecret(), result.getBody().getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        // A new client is built on each call with the endpoint from the reply and the timeouts and
        // retry limits above.
        OSS oss = new OSSClient(ContextProvider.getApplicationContext(), result.getBody().getEndpoint(), credentialProvider, conf);
        String bucketKey = result.getBody().getBucketKey();
        // Drops the first character of the bucket key, for example "/a/" becomes "a/", so the
        // object key has no leading slash.
        String objectKey = bucketKey.substring(1, bucketKey.length());
        // The object key is the trimmed prefix plus the random file name, placed in the bucket
        // named by the reply.
        PutObjectRequest put = new PutObjectRequest(result.getBody().getBucketName(), objectKey+fileame, type);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The path reported is the bucket name plus "/" plus the object key, for example
                // "b/a/x.jpg"; it has no scheme or host.
                String urlbitmp = request.getBucketName()+"/"+request.getObjectKey();
                mc.getUrl(urlbitmp);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A server-side failure may arrive with clientExcepion null, so only a non-null
                // client exception is printed; mc is notified either way.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                mc.getUrlFail();
            }
        });
    }
}
