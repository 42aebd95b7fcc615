/* Stand-in for the Hyphenate chat SDK's EMMessageBody (com.hyphenate.chat): a message's content. */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
