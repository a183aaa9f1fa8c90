package com.zenrimex.islamphotoframes.Models;

/**
 * One frame read from the server's list: frame and sample URLs and the category type.
 */
public class FrameImageItems {
    private String str_frame_imgLink, str_frame_sampleLink, str_frame_cat_type;

    public void setStr_frame_imgLink(String str_frame_imgLink) {
        this.str_frame_imgLink = str_frame_imgLink;
    }

    public void setStr_frame_sampleLink(String str_frame_sampleLink) {
        this.str_frame_sampleLink = str_frame_sampleLink;
    }

    public void setStr_frame_cat_type(String str_frame_cat_type) {
        this.str_frame_cat_type = str_frame_cat_type;
    }
}
