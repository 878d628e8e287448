/*
 * Holds one comment for display: its text, time, the commenter's image URL and the commenter's
 * name, all kept as given. Each setter returns this, so a row can be built in one chain such as
 * new KYQAdapterBean().setUserName(n).setCommentInfo(c).
 */
package com.talvilia.student.dadaapp.Gson;

public class KYQAdapterBean {

    private String commentInfo;
    private String commentTime;
    private String userImageUrl;
    private String userName;

    public String getCommentInfo() {
        return commentInfo;
    }

    public KYQAdapterBean setCommentInfo(String commentInfo) {
        this.commentInfo = commentInfo;
        return this;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public KYQAdapterBean setCommentTime(String commentTime) {
        this.commentTime = commentTime;
        return this;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public KYQAdapterBean setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public KYQAdapterBean setUserName(String userName) {
        this.userName = userName;
        return this;
    }
}
