package com.dorraro.dajia.bean;

import java.io.Serializable;

/**
 * A reply to a forum thread or post. setTid and setForumId set the thread id, setPid the post id,
 * setReplyUserName the name shown as getReplyToName; fromH5 (setFromH5, setDirect) tells a reply
 * started from the web page.
 */
public class ForumReply implements Serializable {
    private String threadId;
    private String postId;
    private String content;
    private String replyUserName;
    private boolean fromH5;

    public String getThreadId() {
        return threadId;
    }

    public void setTid(String threadId) {
        this.threadId = threadId;
    }

    /**
     * setForumId writes the thread id, not a forum id. It is interchangeable with setTid, and the
     * last call wins.
     */
    public void setForumId(String threadId) {
        this.threadId = threadId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPid(String postId) {
        this.postId = postId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyToName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    /**
     * isFormH5 reads fromH5, which both setFromH5 and setDirect write. It is false until one of
     * them sets it.
     */
    public boolean isFormH5() {
        return fromH5;
    }

    public void setFromH5(boolean fromH5) {
        this.fromH5 = fromH5;
    }

    public void setDirect(boolean direct) {
        this.fromH5 = direct;
    }
}
