/*
 * Holds what every stored push message shares: an id that the repository matches to dedupe, mark
 * read and remove entries, a read flag it counts and expires on, and a millisecond timestamp it
 * compares with the current time.
 */
package com.velrolor.chebao.reveiver;

public class BaseMessage {

    private String messageId;
    private boolean read;
    private long timestamp;

    public BaseMessage() {
    }

    public BaseMessage(String messageId, long timestamp) {
        this.messageId = messageId;
        this.timestamp = timestamp;
    }

    public final void setRead(boolean read) {
        this.read = read;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final String getMessageId() {
        return messageId;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setMessageId(String id) {
        this.messageId = id;
    }

    public final boolean isRead() {
        return read;
    }

}
