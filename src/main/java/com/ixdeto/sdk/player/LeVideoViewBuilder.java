/*
 * Keeps one lazily created builder for the process and maps a Type to one of four video view
 * classes. build returns each view as a LeMediaPlayerControl with its Type already set, and
 * getType maps an instance back to a Type by its class. getInstants checks the field without
 * locking and enters the synchronized createBuilder only when the field is null. The null check is
 * repeated there, so a caller that waited on the lock reuses the instance another caller just
 * made.
 */
package com.ixdeto.sdk.player;

import android.content.Context;

import com.ixdeto.sdk.player.util.DebugLog;
import com.ixdeto.sdk.player.videoview.VideoViewHLS;
import com.ixdeto.sdk.player.videoview.VideoViewMP4;
import com.ixdeto.sdk.player.videoview.VideoViewMP4H264;
import com.ixdeto.sdk.player.videoview.VideoViewRTMP;

/**
 * 创建VideoView的类型( Builder模式：MP4、RTMP、HLS、MP4H264 )
 */
public class LeVideoViewBuilder {

    /**
     * Each constant has exactly one matching case in build.
     */
    public enum Type {
        MP4, RTMP, HLS, MP4H264
    }
    private static LeVideoViewBuilder mLetvVideoViewBuilder = null;


    /**
     * 获取LeVideoViewBuilder实例
     *
     * @return LeVideoViewBuilder实例
     */
    public static LeVideoViewBuilder getInstants() {
        if (mLetvVideoViewBuilder == null) {
            createBuilder();
        }
        return mLetvVideoViewBuilder;
    }

    /**
     * 创建VideoViewBuilder实例
     */
    private static synchronized void createBuilder() {
        if (mLetvVideoViewBuilder == null) {
            mLetvVideoViewBuilder = new LeVideoViewBuilder();
        }
    }

    /**
     * Private, so the only instance comes from getInstants.
     */
    private LeVideoViewBuilder() {
    }

    /**
     * 创建VideoView实例
     *
     * @param context Context
     * @param type    Type
     * @return LeMediaPlayerControl
     */
    public LeMediaPlayerControl build(Context context, Type type) {
        // The log line prints "null" for a missing type instead of calling toString on it.
        DebugLog.log("Player", "Create player, type=" + (type!=null?type.toString():"null"));
        LeMediaPlayerControl mVideo = null;
        switch (type) {
            case MP4: {
                // setType is called through the concrete class because LeMediaPlayerControl
                // declares no setType.
                mVideo = new VideoViewMP4(context);
                ( (VideoViewMP4) mVideo).setType(type);
            }break;
            case RTMP: {
                mVideo = new VideoViewRTMP(context);
                ( (VideoViewRTMP) mVideo).setType(type);
            }break;
            case HLS: {
                mVideo = new VideoViewHLS(context);
                ( (VideoViewHLS) mVideo).setType(type);
            }break;
            case MP4H264: {
                mVideo = new VideoViewMP4H264(context);
                ( (VideoViewMP4H264) mVideo).setType(type);
            }break;
            // Reached only if Type gains a constant without a case here; build then returns null.
            default:
                break;
        }

        return mVideo;

    }

    /**
     * Falls back to MP4 for a null control or any other implementation, since instanceof is false
     * for both; for example, getType(null) returns Type.MP4.
     */
    public Type getType(LeMediaPlayerControl control) {
        Type type = Type.MP4;

        if(control instanceof VideoViewMP4) {
            type = Type.MP4;
        } else if(control instanceof VideoViewRTMP) {
            type = Type.RTMP;
        } else if(control instanceof VideoViewHLS) {
            type = Type.HLS;
        } else if(control instanceof VideoViewMP4H264) {
            type = Type.MP4H264;
        }

        return type;
    }

}
