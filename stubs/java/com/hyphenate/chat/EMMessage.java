/* Stand-in for the Easemob chat SDK's message (a chat service; not rebuilt): a type and a body. */
package com.hyphenate.chat;

public class EMMessage {
    public enum Type {
        TXT, IMAGE
    }

    private final Type type;
    private final EMMessageBody body;

    public EMMessage(Type type, EMMessageBody body) {
        this.type = type;
        this.body = body;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
