package com.zenrimex.islamphotoframes.Interface;

/**
 * Interface fields are implicitly public static final; each ad kind has its own placement.
 */
public interface PlacementId {
    long YOUR_PLACEMENT_ID = 1522459005926L; //Replace this PLACEMENT_ID with the one from your InMobi dashboard
    long YOUR_FULL_PLACEMENT_ID = 1521755875990L;
    long YOUR_VIDEO_PLACEMENT_ID = 1524163179553L;
}
