package com.ixdeto.sdk.player.videoview;

import android.content.Context;

/**
 * For HLS streams, live or replay: VideoViewBase tells them apart by duration when it creates the
 * player, everything else comes from it.
 */
public class VideoViewHLS extends VideoViewBase
{

    /**
     * There is only a Context constructor, so it is made in code, not inflated from XML.
     */
    public VideoViewHLS(Context context)
    {
        super(context);
    }

}
