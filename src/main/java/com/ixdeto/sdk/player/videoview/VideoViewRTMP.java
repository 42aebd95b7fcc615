/*
 * Base video view with seeking turned off: seekTo does nothing and isCanSeek reports false, and
 * all other behavior comes from VideoViewBase.
 */
package com.ixdeto.sdk.player.videoview;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("NewApi")
public class VideoViewRTMP extends VideoViewBase
{


    public VideoViewRTMP(Context context)
    {
        super(context);
    }

 
    @Override
    public void seekTo(long mesc,int flag)
    {
    	
    }


    @Override
    public boolean isCanSeek()
    {
        return false;
    }


}
