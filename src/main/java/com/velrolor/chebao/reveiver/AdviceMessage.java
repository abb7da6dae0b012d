/*
 * Holds one advice push message with its title, user number, link and send time, on top of the id,
 * read flag and timestamp from its base. Its ordering sorts by datetime so the latest message
 * comes first, and toString prints every field for logging.
 */
package com.velrolor.chebao.reveiver;

public class AdviceMessage extends BaseMessage implements Comparable {

    private String title;
    private String userNbr;
    private String url;
    private long datetime;
    private int unReadMsg = 0;

    public final String getTitle() {
        return title;
    }

    public final void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUserNbr(String userNbr) {
        this.userNbr = userNbr;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    // newest first
    @Override
    public int compareTo(Object another) {
        AdviceMessage am = (AdviceMessage) another;
        // Only the sign of the difference is used: this.datetime 200 against 100 gives result 100,
        // so -1 puts this message first, and equal times give 0.
        long result = this.datetime - am.datetime;
        return result > 0 ? -1 : (result < 0 ? 1 : 0);
    }

    @Override
    public String toString() {
        return "AdviceMessage ["
                + "title=" + title
                + ", userNbr=" + userNbr
                + ", url=" + url
                + ", datetime=" + datetime
                + ", unReadMsg=" + unReadMsg
                + "]";
    }
}
