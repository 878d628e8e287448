/*
 * Holds one video's display data: image, time, download link, size, title, a hot flag, and a
 * nested VideoInfo with three strings and a string list. Every setter returns its own object, so a
 * bean and its VideoInfo can each be filled in one chain and then joined with setVideo_Info. No
 * value is checked or converted, and the list is stored by reference.
 */
package com.talvilia.student.dadaapp.Gson;

import java.util.List;

public class KMVideoBottomInfoBean {
    /**
     * A primitive, so it reads false when never set, while the string fields read null.
     */
    private boolean isHot;
    private String video_imageUrl;
    private String video_Time;
    private String video_downloadUrl;
    /**
     * A nested object rather than a string, which sets this bean apart from KMVideoInfoBean. It
     * stays null until setVideo_Info is called.
     */
    private VideoInfo video_Info;
    private String video_Size;
    private String video_Title;

    public boolean isHot() {
        return isHot;
    }

    public KMVideoBottomInfoBean setHot(boolean hot) {
        isHot = hot;
        return this;
    }

    public String getVideo_downloadUrl() {
        return video_downloadUrl;
    }

    public KMVideoBottomInfoBean setVideo_downloadUrl(String video_downloadUrl) {
        this.video_downloadUrl = video_downloadUrl;
        return this;
    }

    public String getVideo_imageUrl() {
        return video_imageUrl;
    }

    public KMVideoBottomInfoBean setVideo_imageUrl(String video_imageUrl) {
        this.video_imageUrl = video_imageUrl;
        return this;
    }

    public VideoInfo getVideo_Info() {
        return video_Info;
    }

    public KMVideoBottomInfoBean setVideo_Info(VideoInfo video_Info) {
        this.video_Info = video_Info;
        return this;
    }

    public String getVideo_Time() {
        return video_Time;
    }

    public KMVideoBottomInfoBean setVideo_Time(String video_Time) {
        this.video_Time = video_Time;
        return this;
    }

    public String getVideo_Title() {
        return video_Title;
    }

    public KMVideoBottomInfoBean setVideo_Title(String video_Title) {
        this.video_Title = video_Title;
        return this;
    }

    public String getVideo_Size() {
        return video_Size;
    }

    public KMVideoBottomInfoBean setVideo_Size(String video_Size) {
        this.video_Size = video_Size;
        return this;
    }

    /**
     * The chained setters let it be built inline, e.g. new
     * VideoInfo().setInfo_zj(a).setList_ppgd_info(list).
     */
    public static class VideoInfo{
        private String info_czyq;
        private String info_ppgd;
        private String info_zj;
        private List<String> list_ppgd_info;

        public String getInfo_czyq() {
            return info_czyq;
        }

        public VideoInfo setInfo_czyq(String info_czyq) {
            this.info_czyq = info_czyq;
            return this;
        }

        public String getInfo_ppgd() {
            return info_ppgd;
        }

        public VideoInfo setInfo_ppgd(String info_ppgd) {
            this.info_ppgd = info_ppgd;
            return this;
        }

        public String getInfo_zj() {
            return info_zj;
        }

        public VideoInfo setInfo_zj(String info_zj) {
            this.info_zj = info_zj;
            return this;
        }

        public List<String> getList_ppgd_info() {
            return list_ppgd_info;
        }

        public VideoInfo setList_ppgd_info(List<String> list_ppgd_info) {
            // Keeps the caller's list by reference, so later changes to that list show up here.
            this.list_ppgd_info = list_ppgd_info;
            return this;
        }
    }
}
