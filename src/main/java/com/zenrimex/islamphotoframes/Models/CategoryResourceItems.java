/*
 * Holds one category tile in plain fields, each with a getter and a setter that store values as
 * given, with no checks. CategoryResourceAdapter reads the name, the thumbnail id and the view
 * type.
 */
package com.zenrimex.islamphotoframes.Models;

/**
 * One category tile: its name, frame count, ids, mipmap thumbnail id and the file prefix of its
 * frames. ViewType 1 is a tile, 2 an ad row.
 */
public class CategoryResourceItems {
    /**
     * All five are text with no default, so any that is never set reads as null.
     */
    private String Str_CatName, Str_CatFrameCount, Str_CatDisplayID, Str_CatID, Str_CatFileLink;
    /**
     * Holds an int, a mipmap resource id that CategoryResourceAdapter hands to setImageResource,
     * such as R.mipmap.cat_0 for the first tile in the tests.
     */
    private int Str_CatImagePath;
    /**
     * Starts at 0 if never set. The adapter returns this as the row type: onCreateViewHolder
     * builds a tile holder for anything but 2, and onBindViewHolder fills only type 1.
     */
    private int ViewType;

    public String getStr_CatName() {
        return Str_CatName;
    }

    public void setStr_CatName(String str_CatName) {
        Str_CatName = str_CatName;
    }

    public String getStr_CatFrameCount() {
        return Str_CatFrameCount;
    }

    public void setStr_CatFrameCount(String str_CatFrameCount) {
        Str_CatFrameCount = str_CatFrameCount;
    }

    public String getStr_CatDisplayID() {
        return Str_CatDisplayID;
    }

    public void setStr_CatDisplayID(String str_CatDisplayID) {
        Str_CatDisplayID = str_CatDisplayID;
    }

    public String getStr_CatID() {
        return Str_CatID;
    }

    public void setStr_CatID(String str_CatID) {
        Str_CatID = str_CatID;
    }

    public String getStr_CatFileLink() {
        return Str_CatFileLink;
    }

    public void setStr_CatFileLink(String str_CatFileLink) {
        Str_CatFileLink = str_CatFileLink;
    }

    public int getStr_CatImagePath() {
        return Str_CatImagePath;
    }

    public void setStr_CatImagePath(int str_CatImagePath) {
        Str_CatImagePath = str_CatImagePath;
    }

    public int getViewType() {
        return ViewType;
    }

    public void setViewType(int viewType) {
        ViewType = viewType;
    }
}
