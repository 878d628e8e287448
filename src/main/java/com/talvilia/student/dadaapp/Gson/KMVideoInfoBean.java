/*
 * Holds one video's display data as plain strings plus a hot flag. Every setter returns this, so a
 * bean can be built in one chained expression. Here the video info is a single string, whereas
 * KMVideoBottomInfoBean uses a nested object and also adds a size.
 */
package com.talvilia.student.dadaapp.Gson;

public class KMVideoInfoBean {
    /**
     * A primitive boolean, so it stays false until setHot(true) is called, while every string
     * field starts as null.
     */
    private boolean isHot;
    private String video_imageUrl;
    private String video_Time;
    private String video_downloadUrl;
    private String video_Info;
    private String video_Title;

    public boolean isHot() {
        return isHot;
    }

    public KMVideoInfoBean setHot(boolean hot) {
        isHot = hot;
        return this;
    }

    public String getVideo_downloadUrl() {
        return video_downloadUrl;
    }

    public KMVideoInfoBean setVideo_downloadUrl(String video_downloadUrl) {
        this.video_downloadUrl = video_downloadUrl;
        return this;
    }

    public String getVideo_imageUrl() {
        return video_imageUrl;
    }

    public KMVideoInfoBean setVideo_imageUrl(String video_imageUrl) {
        this.video_imageUrl = video_imageUrl;
        return this;
    }

    public String getVideo_Info() {
        return video_Info;
    }

    public KMVideoInfoBean setVideo_Info(String video_Info) {
        this.video_Info = video_Info;
        return this;
    }

    public String getVideo_Time() {
        return video_Time;
    }

    public KMVideoInfoBean setVideo_Time(String video_Time) {
        this.video_Time = video_Time;
        return this;
    }

    public String getVideo_Title() {
        return video_Title;
    }

    public KMVideoInfoBean setVideo_Title(String video_Title) {
        this.video_Title = video_Title;
        return this;
    }
}
