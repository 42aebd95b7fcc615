/*
 * Stand-in for the ShareSDK (cn.sharesdk) platform: there is no outside service, so signing in
 * reports the platform's local account and sharing reports completion, at once, to the listener.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private String mName;
    private PlatformDb mDb;
    private PlatformActionListener mListener;

    protected Platform(String name) {
        mName = name;
        mDb = new PlatformDb(name);
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /** Signs in with the local account. */
    public void authorize() {
        if (mListener != null) {
            mListener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
        }
    }

    /** Signs in and answers the local account's id and nickname. */
    public void showUser(String account) {
        if (mListener != null) {
            HashMap<String, Object> res = new HashMap<String, Object>();
            res.put("id", mDb.getUserId());
            res.put("nickname", mDb.getUserName());
            mListener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }

    /**
     * Ignores params. With a listener set, it always reports ACTION_SHARE complete with an empty
     * map, whereas the real platform sends params to the service.
     */
    public void share(ShareParams params) {
        if (mListener != null) {
            mListener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** What to share. */
    public static class ShareParams {
        private int mShareType;
        private String mTitle;
        private String mTitleUrl;
        private String mText;
        private String mUrl;
        private String mImageUrl;

        public void setShareType(int shareType) {
            mShareType = shareType;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setTitleUrl(String titleUrl) {
            mTitleUrl = titleUrl;
        }

        public void setText(String text) {
            mText = text;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public void setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
        }
    }
}
