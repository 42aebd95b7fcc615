/*
 * Wraps the video upload settings in the shared response type. BodyBean carries an app id, a
 * bucket, a remote directory and a sign value, all kept as strings exactly as received.
 */
package com.elrevex.live.bean.release;

import com.common.http.basecore.bean.response.AbsBaseReponse;

/**
 * Video upload settings.
 */
public class GetAppIDInfo extends AbsBaseReponse<GetAppIDInfo.BodyBean> {
    /**
     * Nothing here joins or checks these values. Because upPath starts and ends with "/", a file
     * name such as "a.mp4" appends directly, so "/dir/" gives "/dir/a.mp4".
     */
    public static class BodyBean {
        private String appId;
        private String bucket;
        /* remote dir, starts and ends with "/" */
        private String upPath;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getBucket() {
            return bucket;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public String getUpPath() {
            return upPath;
        }

        public void setUpPath(String upPath) {
            this.upPath = upPath;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
