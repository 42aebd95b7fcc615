/* Stand-in for the Facebook SDK's Sharer (com.facebook.share): only its result type is used. */
package com.facebook.share;

/**
 * Result is empty here, unlike the SDK's, which gives the post id through getPostId.
 */
public interface Sharer {
    /** The result of a finished share. */
    class Result {
    }
}
