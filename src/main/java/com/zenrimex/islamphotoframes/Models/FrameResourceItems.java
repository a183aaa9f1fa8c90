package com.zenrimex.islamphotoframes.Models;

/**
 * One frame of a category, as mipmap resource ids: the frame itself and its smaller sample.
 * The category type is "D", "SL", "P" or "".
 */
public class FrameResourceItems {
    private int str_frame_imgLink, str_frame_sampleLink;
    private String str_frame_cat_type;

    public int getStr_frame_imgLink() {
        return str_frame_imgLink;
    }

    public void setStr_frame_imgLink(int str_frame_imgLink) {
        this.str_frame_imgLink = str_frame_imgLink;
    }

    public int getStr_frame_sampleLink() {
        return str_frame_sampleLink;
    }

    public void setStr_frame_sampleLink(int str_frame_sampleLink) {
        this.str_frame_sampleLink = str_frame_sampleLink;
    }

    public void setStr_frame_cat_type(String str_frame_cat_type) {
        this.str_frame_cat_type = str_frame_cat_type;
    }
}
