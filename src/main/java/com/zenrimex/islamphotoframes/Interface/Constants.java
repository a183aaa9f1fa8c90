package com.zenrimex.islamphotoframes.Interface;

/**
 * A class that holds constant values used in this app.
 */
public class Constants {
    /**
     * The banner size in dp, 320 by 50: the slot size of the banner ad request and the layout size
     * of the banners. The _B pair sizes the bottom banners.
     */
    public static final int BANNER_WIDTH = 320;   // width of the requested banner in dp
    public static final int BANNER_HEIGHT = 50;  // height of the requested banner in dp
    public static final int BANNER_WIDTH_B = 320;   // width of the requested banner in dp
    public static final int BANNER_HEIGHT_B = 50;
}
