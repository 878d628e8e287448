/*
 * Holds four text values for showing one comment: time, text, image address and user name. Every
 * setter returns this, so a caller can build an instance in one chained expression. The image
 * address is stored as given, with no host prefixing.
 */
package com.talvilia.student.dadaapp.Gson;

public class UserCommentBean
{
    private String commentTime;
    private String commentInfo;
    private String userImageUrl;
    private String userName;


    public String getCommentInfo() {
        return commentInfo;
    }

    public UserCommentBean setCommentInfo(String commentInfo)
    {
        this.commentInfo = commentInfo;
        return this;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public UserCommentBean setCommentTime(String commentTime)
    {
        this.commentTime = commentTime;
        return this;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    /**
     * The parameter name differs from the field, but the value still lands in userImageUrl.
     */
    public UserCommentBean setUserImageUrl(String userImage)
    {
        this.userImageUrl = userImage;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public UserCommentBean setUserName(String userName)
    {
        this.userName = userName;
        return this;
    }
}
