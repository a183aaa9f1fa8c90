package com.zenrimex.islamphotoframes.Models;

/**
 * One trending frame from the server's list. ViewType 1 is a tile, 2 an ad row. The sample path
 * is public because TrendingAdapter reads the field directly.
 */
public class TrendingItems {
    private String Str_TrendName, Str_TrenCat, Str_TrendImagePath;
    public String str_TrendSamplePath;
    private int ViewType;

    public String getStr_TrendName() {
        return Str_TrendName;
    }

    public void setStr_TrendName(String str_TrendName) {
        Str_TrendName = str_TrendName;
    }

    public String getStr_TrenCat() {
        return Str_TrenCat;
    }

    public void setStr_TrenCat(String str_TrenCat) {
        Str_TrenCat = str_TrenCat;
    }

    public String getStr_TrendImagePath() {
        return Str_TrendImagePath;
    }

    public void setStr_TrendImagePath(String str_TrendImagePath) {
        Str_TrendImagePath = str_TrendImagePath;
    }

    public void setStr_TrendSamplePath(String str_TrendSamplePath) {
        this.str_TrendSamplePath = str_TrendSamplePath;
    }

    public int getViewType() {
        return ViewType;
    }

    public void setViewType(int viewType) {
        ViewType = viewType;
    }
}
