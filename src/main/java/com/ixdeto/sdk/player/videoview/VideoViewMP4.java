package com.ixdeto.sdk.player.videoview;

import android.content.Context;

/**
 * For on-demand MP4 files: seekable, everything comes from VideoViewBase.
 */
public class VideoViewMP4 extends VideoViewBase
{

    /**
     * There is only a Context constructor, so it is made in code, not inflated from XML.
     */
    public VideoViewMP4(Context context)
    {
        super(context);
    }

}
