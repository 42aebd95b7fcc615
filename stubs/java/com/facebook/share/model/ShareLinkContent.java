/* Stand-in for the Facebook SDK's ShareLinkContent (com.facebook.share.model): a link to share. */
package com.facebook.share.model;

import android.net.Uri;

/**
 * The Builder fills the four fields, but unlike the Facebook SDK's class there are no getters, so
 * nothing can read them back.
 */
public class ShareLinkContent {
    private Uri mContentUrl;
    private String mContentTitle;
    private String mContentDescription;
    private Uri mImageUrl;

    private ShareLinkContent(Builder builder) {
        mContentUrl = builder.mContentUrl;
        mContentTitle = builder.mContentTitle;
        mContentDescription = builder.mContentDescription;
        mImageUrl = builder.mImageUrl;
    }

    public static class Builder {
        private Uri mContentUrl;
        private String mContentTitle;
        private String mContentDescription;
        private Uri mImageUrl;

        public Builder setContentUrl(Uri contentUrl) {
            mContentUrl = contentUrl;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            mContentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            mContentDescription = contentDescription;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            mImageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
