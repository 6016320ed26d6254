/* Stand-in for the Easemob chat SDK's message body (a chat service; not rebuilt). */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
