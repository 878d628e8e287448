/*
 * Holds a folder path, the path of its first image and its image count, filled in through setters.
 */
package com.talvilia.student.dadaapp.Gson;

/**
 * 图片文件夹: its path, first image and number of images.
 */
public class ImageFloder {

    private String dir;
    private String firstImagePath;
    private int count;

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
