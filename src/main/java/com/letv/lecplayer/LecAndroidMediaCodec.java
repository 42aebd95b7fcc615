/*
 * Wraps an Android MediaCodec decoder, created for AVC video, that renders decoded frames to a
 * Surface. Calls run in order: createMediaCodec, then configMediaCodec with the parameter sets and
 * size, then start, then decode once per compressed frame. flush restarts the timing and stop
 * releases the decoder. Each decode call feeds at most one input buffer and drains at most one
 * output buffer, records what happened as bit flags in status, and returns the timestamp of the
 * picture it drained. A static count shared by all instances caps how many decoders may be
 * configured at once on one device model.
 */
package com.letv.lecplayer;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.ixdeto.sdk.player.util.DebugLog;

import java.nio.ByteBuffer;
import java.util.Arrays;

@SuppressLint("NewApi")
public class LecAndroidMediaCodec {
    private static final String TAG = "LecAndroidMediaCodec";

    /**
     * Wait in microseconds for both the input and the output dequeue. That is 10 ms each, so one
     * decode call can block for about 20 ms.
     */
    private static final int TIMW_OUT_US = 10000;
    private MediaCodec decoder;
    private String type = MediaFormat.MIMETYPE_VIDEO_AVC;
    private ByteBuffer[] inputBuffers = null;
    private ByteBuffer[] outputBuffers = null;
    private MediaFormat format = null;

    /**
     * Timestamp last queued to the codec, rebased so that the smallest pts seen so far maps to 0.
     */
    private long presentationTime = -1;
    private long first_pts = -1;	// 当带b 帧的时候，pts乱序，前几帧的pts不是最小的
    boolean isEOS = false;

    /**
     * The bits combine within one decode call. For example, an input timeout followed by a drained
     * picture leaves status at RETRY_INPUT | GOT_PIC = 9.
     */
    private static final int GOT_PIC = 1;
    private static final int FORMAT_CHANGED = 1 << 1;
    private static final int EOS = 1 << 2; // End of stream
    private static final int RETRY_INPUT = 1 << 3; // get input buffer again
    private static final int DECODER_ERROR = 1 << 4; // something bad in decoder
    private int status = 0;
    private int height = 0;
    private int width = 0;
    /**
     * Set once the decoder has produced a format change or an output buffer. flush asserts on it.
     */
    private Boolean canFlush = false;

    private Surface surface;

    /**
     * Keeps whatever surface setSurface stored earlier. A checked IOException from the factory is
     * rethrown unchecked.
     */
    public void createMediaCodec() {
        try {
	    	this.decoder = MediaCodec.createDecoderByType(type);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void createMediaCodec(Surface surface) {
        try {
            this.surface = surface;
            this.decoder = MediaCodec.createDecoderByType(type);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The surface reaches the decoder only through configMediaCodec, so setting it after
     * configuring does not redirect output. decode still checks it for validity.
     */
    public void setSurface(Surface surface) {
    	this.surface = surface;
    }
    
    /**
     * A maxCount of 0 means no limit; it becomes 2 on one device model the first time
     * configMediaCodec runs. count rises once a configure attempt passes the limit check and falls
     * in stop. Both values are shared across all instances.
     */
    private static int maxCount = 0;
    private static int count = 0;
    private static synchronized void addCount() {
        count++;
    }
    private static synchronized void decCount() {
        count--;
    }
    // return 0 if config correct, -1 on failure
    public int configMediaCodec(String type, byte[] sps, byte[] pps, int width,int height) {
    	int ret = -1;

        if (decoder == null) {
            return ret;
        }

        DebugLog.log(TAG,"model is " + Build.MODEL);
        if (maxCount == 0 && Build.MODEL.equals("Letv X50 Air")) {
            maxCount = 2;
        }
        if (maxCount > 0 && count >= maxCount) {
            return ret;
        }

        addCount();
        MediaFormat format = MediaFormat.createVideoFormat(type, width, height);
    
        // Codec-specific data is attached only when both parameter sets are given. Each set is
        // prefixed with the four-byte delimiter, so a 10-byte sps becomes a 14-byte csd-0 buffer.
        if (sps != null && pps != null) {
        	byte delimeter[]  = {0,0,0,1};
        	int i_sps_len = sps.length + delimeter.length;
        	int i_pps_len = pps.length + delimeter.length;

        	/* csd-0 carries the sps, csd-1 the pps */
        	byte [] sps_buff = new byte[i_sps_len];
        	byte [] pps_buff = new byte[i_pps_len];

        	System.arraycopy(delimeter, 0, sps_buff, 0, 4);            
        	System.arraycopy(sps, 0, sps_buff, 4, sps.length);
        	System.arraycopy(delimeter, 0, pps_buff, 0, 4);            
        	System.arraycopy(pps, 0, pps_buff, 4, pps.length);

        	DebugLog.log(TAG,"sps:" + Arrays.toString(sps_buff));
        	DebugLog.log(TAG,"pps:" + Arrays.toString(pps_buff));
        	ByteBuffer p1 = ByteBuffer.wrap(sps_buff);
        	ByteBuffer p2 = ByteBuffer.wrap(pps_buff);

        	format.setByteBuffer("csd-0", p1);
        	format.setByteBuffer("csd-1", p2);
        }

	DebugLog.log(TAG,"currentSurface:" + surface);
        try {
        	decoder.configure(format, surface, null, 0);
        } catch (Exception e) {
    		e.printStackTrace();
                DebugLog.logErr(TAG,"failed to set surface ret:" + e.getMessage());
                return -1;
        }
        // This runs only after configure succeeds. The mode governs how frames are scaled to the
        // surface.
        decoder.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        ret = 0;

        return ret;
    }

    /**
     * Caches the codec's input and output buffer arrays, which decode indexes by buffer number. It
     * also resets first_pts and isEOS so the timing starts fresh for the new stream. Returns -1
     * when there is no decoder, when start fails, or when either array is null.
     */
    public int start() {
    	int ret = -1;

        if (decoder == null) {
        	DebugLog.logErr(TAG,"no decoder created");
        	return ret;
        }

        DebugLog.log(TAG,"decoder start");
        try {
        	decoder.start();
			inputBuffers = decoder.getInputBuffers();
			outputBuffers = decoder.getOutputBuffers();
        } catch (Exception e) {
        	e.printStackTrace();
        	DebugLog.logErr(TAG, "start error\n");
        	return ret;
        }

        if (inputBuffers == null || outputBuffers == null) {
            DebugLog.logErr(TAG,"Can't get buffers");
            return ret;
        }

        ret = 0;
        first_pts = -1;
        isEOS = false;         
    	return ret;
    }
    
    /**
     * Pass a null buff to queue end of stream; after that, no more input is taken and calls only
     * drain output. A drop of 0 renders the output frame to the surface, and any other value
     * discards it. Returns the frame's original pts when a picture came out, otherwise 0, with the
     * reason recorded in status.
     */
    public long decode(byte[] buff, long pts, int drop) {
		status = 0;

		boolean get_pic = false;

        // first_pts tracks the smallest pts seen. Example: pts 3000 arrives first and becomes the
        // base, then pts 1000 lowers the base to 1000.
        if (first_pts == -1)
        	first_pts = pts;

        if (pts < first_pts)
        	first_pts = pts;
        try {
	        if (!isEOS) {
	            int inIndex = decoder.dequeueInputBuffer(TIMW_OUT_US);

	            if (inIndex >= 0) {
	                if (buff == null) {
	                    decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
	                    isEOS = true;
	                } else {
	                    ByteBuffer buffer = inputBuffers[inIndex];
	                    buffer.clear();
	                    buffer.put(buff);
		            // The queued time is relative to the base. With first_pts 1000, pts 1040 is
		            // queued as 40, and the return below adds the base back to give 1040.
		            presentationTime = pts - first_pts;
	                    decoder.queueInputBuffer(inIndex, 0, buff.length,presentationTime, 0);
	                }
	            } else {
	                // No input buffer was free within the timeout, so this buff was not queued and
	                // RETRY_INPUT is set.
	                DebugLog.log(TAG, "dequeueInputBuffer timeout");
	                status |= RETRY_INPUT;
	            }
	        }

                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                int outIndex = decoder.dequeueOutputBuffer(info, TIMW_OUT_US);

                switch (outIndex) {
	                // Stores the new size and returns 0 at once with FORMAT_CHANGED set, so no
	                // picture is drained in this call. If getOutputFormat throws, the previous
	                // format is read instead.
	                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
	                	try {
	                		format = decoder.getOutputFormat();
	                	} catch (Exception e) {
	                		DebugLog.log(TAG,"couldn't get output format");
	                	}
	                    DebugLog.log(TAG,"New format " + format);
	                    height = format.getInteger("height");
	                    width = format.getInteger("width");
	                    status |= FORMAT_CHANGED;            
	                	canFlush = true;
	                    return 0;
	
	                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
	                    DebugLog.log(TAG,"INFO_OUTPUT_BUFFERS_CHANGED");
	                    decoder.getOutputBuffers();
	                    break;
	
	                case MediaCodec.INFO_TRY_AGAIN_LATER:
	                    DebugLog.log(TAG,"dequeueOutputBuffer timed out!");
	                    break;
	
	                default:
	                    // Negative codes other than the three handled above are logged and treated
	                    // as no output.
	                    if (outIndex < 0) {
	                    	DebugLog.logErr(TAG,"dequeueOutputBuffer error!" + outIndex);
	                		break;
	                	}
	
	            	canFlush = true;
		            // Both branches release the buffer with the same render flag; an invalid
		            // surface only adds a log line.
		            if (surface != null && surface.isValid()) {
                        decoder.releaseOutputBuffer(outIndex, drop == 0 ? true : false);
	                } else {       
	                	DebugLog.logErr(TAG,"render failed");
	                    decoder.releaseOutputBuffer(outIndex, drop == 0 ? true : false);
	                }
		
		        get_pic = true;
	                break;
	            }

            // A fresh BufferInfo carries no flags, so this fires only when the dequeued buffer was
            // marked end of stream. It takes priority over GOT_PIC.
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            	DebugLog.log(TAG,"OutputBuffer BUFFER_FLAG_END_OF_STREAM");
            	status |= EOS;
            	return 0;
            } else if (get_pic) {
            	status |= GOT_PIC;
	            return first_pts != -1 ? (info.presentationTimeUs+ first_pts): info.presentationTimeUs;
            } else
            	return 0;        
        } catch (Exception e) {
        	// Any exception from the codec ends the call with DECODER_ERROR set and a return of 0.
        	e.printStackTrace();
        	status |= DECODER_ERROR;
        	return 0;
        }
    }
    
    /**
     * The assert fires only when assertions are enabled. Resetting first_pts and isEOS makes the
     * next decode pick a new timing base and accept input again, even when there is no decoder.
     */
    @SuppressLint("Assert")
    public void flush() {
    	if (decoder != null) {
            assert canFlush : "decoder Can't be flush now";
	        decoder.flush();
    	}
	    first_pts = -1;
        isEOS = false;
    }
    
    /**
     * must call createMediaCodec before call this api
     */
    public void stop() {
        // Releases the decoder and frees its slot in the shared count. Afterwards,
        // createMediaCodec and configMediaCodec must run again before decoding.
        DebugLog.log(TAG,"decoder stop");
        if (decoder == null) {
            return;
        }
        DebugLog.log(TAG,"decoder stop");
        decoder.stop();
        DebugLog.log(TAG,"release");
        decoder.release();
        DebugLog.log(TAG,"release out");
        decoder = null;
        surface = null;
        decCount();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // declared return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
