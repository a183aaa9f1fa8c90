/*
 * Shows a two-column grid of twelve built-in frame categories with an ad cell at the fourth
 * position, above which a top ad area tries InMobi and falls back to a stored custom banner image.
 * onCreateView wires the tap handler, clears the static list, attaches the adapter, sets up the
 * AdMob and InMobi banners, and only then fills the list. A tap on a category copies its fields
 * into static Shared fields and starts FrameActivity. A load failure from either ad network hides
 * both ad views and shows the custom banner decoded from shared preferences. Screen and ad events
 * go to Firebase Analytics and Flurry through the two TrackEvent methods.
 */
package com.zenrimex.islamphotoframes.Fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.zenrimex.islamphotoframes.Adapters.CategoryResourceAdapter;
import com.zenrimex.islamphotoframes.ImageView.RecyclerViewTouchListener;
import com.zenrimex.islamphotoframes.Interface.BannerApplication;
import com.zenrimex.islamphotoframes.Interface.Constants;
import com.zenrimex.islamphotoframes.Interface.InterstitialFetcher;
import com.zenrimex.islamphotoframes.Interface.PlacementId;
import com.zenrimex.islamphotoframes.Interface.RecyclerViewClickListener;
import com.zenrimex.islamphotoframes.Interface.UpdateFragment;
import com.zenrimex.islamphotoframes.Models.CategoryResourceItems;
import com.zenrimex.islamphotoframes.R;
import com.zenrimex.islamphotoframes.Utility.ConnectionDetector;
import com.zenrimex.islamphotoframes.Utility.Shared;
import com.zenrimex.islamphotoframes.Utility.SharedPreference;
import com.zenrimex.islamphotoframes.activities.FrameActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class CategoryFragmentResource extends Fragment implements UpdateFragment {
    /**
     * Static, so the list outlives any one fragment instance and is the same list the tap handler
     * reads by position; onCreateView clears it before refilling so a rebuilt view does not append
     * a second copy of the 13 items.
     */
    public static ArrayList<CategoryResourceItems> cat_list_resource = new ArrayList<>();
    AdRequest adRequest;
    Context mContext;
    private CategoryResourceAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private List<CategoryResourceItems> mList;
    private View rootView;
    ImageView img_ad;
    boolean isInternetPresent = false;
    ConnectionDetector cd;
    private AlarmManager manager;
    private PendingIntent pendingIntent;
    String baner_ing_str;
    Bitmap bmp_bannr, bmp1_intr;
    private final String TAG = "InMobi";
    private final Handler mHandler = new Handler();
    private AtomicInteger forcedRetry = new AtomicInteger(0);
    private BannerApplication banner_interstitial_app;
    private InterstitialFetcher interstitialFetcher;
    ImageView popup_img;
    /**
     * url holds the click target of the custom banner image; it stays empty unless preferences
     * hold a banner_url, and an empty url makes the click do nothing.
     */
    String imgPath = "", url = "", imgPath_intr = "", url_intr = "", intr_ad_img;
    private InterstitialAd mInterstitialAdmob;
    private InMobiBanner mBannerAd_top;
    private AdView mAdView_top;
    private InMobiInterstitial mInterstitialAd;
    int pos = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        try {
            rootView = inflater.inflate(R.layout.category_fragment, container, false);
            mContext = getActivity();
            mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            // Open the frames of the tapped category
            mRecyclerView.addOnItemTouchListener(
                    new RecyclerViewTouchListener(mContext, mRecyclerView, new RecyclerViewClickListener() {
                        // position is the adapter index, which counts the ad cell at index 3, e.g.
                        // tapping index 4 opens Madinah rather than the fourth category.
                        @Override
                        public void onClick(View view, final int position) {
                            // The ad cell has no category to open.
                            if (cat_list_resource.get(position).getViewType() != 1) {
                                return;
                            }
                            // The chosen category travels to the next screen through these static
                            // Shared fields, so they must be set before startActivity.
                            Shared.str_cat_name = cat_list_resource.get(position).getStr_CatName();
                            Shared.str_cat_frame_count =cat_list_resource.get(position).getStr_CatFrameCount();
                            Shared.str_cat_file_link = cat_list_resource.get(position).getStr_CatFileLink();
                            Shared.str_catID=cat_list_resource.get(position).getStr_CatID();
                            Shared.str_catDisplayID=cat_list_resource.get(position).getStr_CatDisplayID();
                            // Emptied so frames gathered for a previously opened category do not
                            // remain in the shared list.
                            Shared.cat_frame_resource_list.clear();
                            Intent i = new Intent(mContext, FrameActivity.class);
                            mContext.startActivity(i);

                        }

                        @Override
                        public void onLongClick(View view, int position) {
                        }
                    })
            );
            // Cleared before the adapter is attached, because the same static list is filled again
            // at the end of this method.
            cat_list_resource.clear();
            refreshpage();
            admob_initilize_top();
            // The InMobi SDK is initialised with the account id from resources before
            // setupBannerAd creates the banner, which needs the SDK ready.
            InMobiSdk.init(mContext, getResources().getString(R.string.ad_mobi_sdk_id));
            InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
            setupBannerAd();
            try {
                // The current url is passed as the default, so it is kept if no banner_url is
                // stored.
                url = SharedPreference.getSharedPreferenceString(mContext, "banner_url", url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            img_ad = (ImageView) rootView.findViewById(R.id.catg_custom_ad);
            img_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!url.equals("")) {
                        Intent openUrlIntent = new Intent(Intent.ACTION_VIEW);
                        openUrlIntent.setData(Uri.parse(url));
                        startActivity(openUrlIntent);
                    }
                }
            });

            // setupBannerAd has just assigned mBannerAd_top, so when it returned normally this
            // branch runs: the InMobi banner is shown, the AdMob view and custom image are hidden,
            // and an inmobibanner event is logged.
            if (mBannerAd_top != null) {
                mBannerAd_top.load();
                mAdView_top.setVisibility(View.GONE);
                mBannerAd_top.setVisibility(View.VISIBLE);
                img_ad.setVisibility(View.GONE);
                TrackEvent("inmobibanner", "1", "Category Fragment Resource");
            } else {
                mAdView_top.setVisibility(View.GONE);
                mBannerAd_top.setVisibility(View.GONE);
                img_ad.setVisibility(View.VISIBLE);
                custom_banner();

            }

        } catch (Exception e) {
            // Any exception from view or ad setup is only printed, and the category list below is
            // still built.
            e.printStackTrace();
        }

        // x runs from 0 to 11, giving twelve categories; each branch sets a name, a frame count as
        // text, display id "1", id x + 1, view type 1, a thumbnail and a file link prefix.
        for (int x = 0; x <= 11; x++) {
            CategoryResourceItems model_cat = new CategoryResourceItems();
            if (x == 0) {

                model_cat.setStr_CatName("Holy Places");
                model_cat.setStr_CatFrameCount("6");
                model_cat.setStr_CatDisplayID("1");
                model_cat.setStr_CatID("1");
                model_cat.setViewType(1);
                // getIdentifier finds the mipmap named by index, e.g. cat_0 for x = 0, and returns
                // 0 when no such resource exists.
                model_cat.setStr_CatImagePath(getResources().getIdentifier("cat_" + x, "mipmap", getActivity().getPackageName()));
                model_cat.setStr_CatFileLink("hp_");

            } else if (x == 1) {

                model_cat.setStr_CatName("Holy Quran");
                model_cat.setStr_CatFrameCount("6");
                model_cat.setStr_CatDisplayID("1");
                model_cat.setStr_CatID("2");
                model_cat.setViewType(1);
                model_cat.setStr_CatImagePath(getResources().getIdentifier("cat_" + x, "mipmap", getActivity().getPackageName()));
                model_cat.setStr_CatFileLink("hq_");

            } else if (x == 2) {

                model_cat.setStr_CatName("Islamic cards");
                model_cat.setStr_CatFrameCount("6");
                model_cat.setStr_CatDisplayID("1");
                model_cat.setStr_CatID("3");
                model_cat.setViewType(1);
                model_cat.setStr_CatImagePath(getResources().getIdentifier("cat_" + x, "mipmap", getActivity().getPackageName()));
                model_cat.setStr_CatFileLink("ic_");

            } else if (x == 3) {

                model_cat.setStr_CatName("Madinah");
                model_cat.setStr_CatFrameCount("6");
                model_cat.setStr_CatDisplayID("1");
                model_cat.setStr_CatID("4");
                model_cat.setViewType(1);
                model_cat.setStr_CatImagePath(getResources().getIdentifier("cat_" + x, "mipmap", mContext.getPackageName()));
                model_cat.setStr_CatFileLink("md_");


            } else if (x == 4) {

                model_cat.setStr_CatName("Makkah");
                model_cat.setStr_CatFrameCount("6");
                model_cat.setStr_CatDisplayID("1");
                model_cat.setStr_CatID("5");
                model_cat.setViewType(1);
                model_cat.setStr_CatImagePath(getResources().getIdentifier("cat_" + x, "mipmap", mContext.getPackageName()));
                model_cat.setStr_CatFileLink("mk_");


            } else if (x == 5) {

                model_cat.setStr_CatName("Mosque");
                model_cat.setStr_CatFrameCount("6");
                model_cat.setStr_CatDisplayID("1");
                model_cat.setStr_CatID("6");
                model_cat.setViewType(1);
                model_cat.setStr_CatImagePath(getResources().getIdentifier("cat_" + x, "mipmap", mContext.getPackageName()));
                model_cat.setStr_CatFileLink("mq_");


            } else if (x == 6) {

                model_cat.setStr_CatName("Rabi ul awwal");
                model_cat.setStr_CatFrameCount("6");
                model_cat.setStr_CatDisplayID("1");
                model_cat.setStr_CatID("7");
                model_cat.setViewType(1);
                model_cat.setStr_CatImagePath(getResources().getIdentifier("cat_" + x, "mipmap", mContext.getPackageName()));
                model_cat.setStr_CatFileLink("ra_");


            } else if (x == 7) {

                model_cat.setStr_CatName("Eid");
                model_cat.setStr_CatFrameCount("30");
                model_cat.setStr_CatDisplayID("1");
                model_cat.setStr_CatID("8");
                model_cat.setViewType(1);
                model_cat.setStr_CatImagePath(getResources().getIdentifier("cat_" + x, "mipmap", mContext.getPackageName()));
                model_cat.setStr_CatFileLink("eid_");


            } else if (x == 8) {

                model_cat.setStr_CatName("Hajj");
                model_cat.setStr_CatFrameCount("30");
                model_cat.setStr_CatDisplayID("1");
                model_cat.setStr_CatID("9");
                model_cat.setViewType(1);
                model_cat.setStr_CatImagePath(getResources().getIdentifier("cat_" + x, "mipmap", mContext.getPackageName()));
                model_cat.setStr_CatFileLink("hj_");


            } else if (x == 9) {

                model_cat.setStr_CatName("Muharram");
                model_cat.setStr_CatFrameCount("15");
                model_cat.setStr_CatDisplayID("1");
                model_cat.setStr_CatID("10");
                model_cat.setViewType(1);
                model_cat.setStr_CatImagePath(getResources().getIdentifier("cat_" + x, "mipmap", mContext.getPackageName()));
                model_cat.setStr_CatFileLink("mh_");

            } else if (x == 10) {

                model_cat.setStr_CatName("Ramzan");
                model_cat.setStr_CatFrameCount("20");
                model_cat.setStr_CatDisplayID("1");
                model_cat.setStr_CatID("11");
                model_cat.setViewType(1);
                model_cat.setStr_CatImagePath(getResources().getIdentifier("cat_" + x, "mipmap", mContext.getPackageName()));
                model_cat.setStr_CatFileLink("rm_");

            } else if (x == 11) {

                model_cat.setStr_CatName("Umrah");
                model_cat.setStr_CatFrameCount("30");
                model_cat.setStr_CatDisplayID("1");
                model_cat.setStr_CatID("12");
                model_cat.setViewType(1);
                model_cat.setStr_CatImagePath(getResources().getIdentifier("cat_" + x, "mipmap", mContext.getPackageName()));
                model_cat.setStr_CatFileLink("uh_");

            }

            cat_list_resource.add(model_cat);

        }
        // The ad cell has view type 2 and no category fields, which is why the tap handler returns
        // early for it.
        CategoryResourceItems model_ADDCAT = new CategoryResourceItems();
        model_ADDCAT.setViewType(2);

        // Inserting at index 3 shifts Madinah through Umrah to indexes 4 to 12, giving 13 items;
        // in the two-column grid index 3 is the right cell of the second row.
        cat_list_resource.add(3, model_ADDCAT);

        return rootView;
    }


    @Override
    public void refreshpage() {

        // Each call builds a new two-column layout manager and a new adapter over the static list.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new CategoryResourceAdapter(getActivity(), cat_list_resource);
        mRecyclerView.setAdapter(mAdapter);

    }


    @Override
    public void onStart() {
        super.onStart();
        // Logs a screen event each time the fragment starts, not only when its view is first
        // created.
        TrackEvent("Category Fragment", "1");
    }

    @Override
    public void onPause() {
        // The AdMob view is paused, resumed and destroyed along with the fragment's lifecycle.
        if (mAdView_top != null || mBannerAd_top != null) {
            mAdView_top.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView_top != null || mBannerAd_top != null) {
            mAdView_top.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView_top != null || mBannerAd_top != null) {
            mAdView_top.destroy();
        }
        super.onDestroy();
    }

    ////////////   Start Admob Banner Initilize////////////

    public void admob_initilize_top() {
        mAdView_top = (AdView) rootView.findViewById(R.id.adView_top);
        adRequest = new AdRequest.Builder()
                .build();
        mAdView_top.loadAd(adRequest);
        // The listener is set right after loadAd, and its failure callback falls back to the
        // custom banner.
        mAdView_top.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                TrackEvent("admob banner", "adloaded", "Category Fragment Resource");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                TrackEvent("admob banner", "adopened", "Category Fragment Resource");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                TrackEvent("admob banner", "onadfailed", "Category Fragment Resource");
                // Same fallback as an InMobi failure: both ad views hidden, the stored custom
                // image shown and decoded.
                mAdView_top.setVisibility(View.GONE);
                mBannerAd_top.setVisibility(View.GONE);
                img_ad.setVisibility(View.VISIBLE);
                custom_banner();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }
////////////////////////////// Admob Banner End///////////////////////////


    ////////////////////////  InMobi Banner Code Start  //////////////////////////
    // Create the banner ad.

    private void setupBannerAd() {
        // The banner is created in code and added to the ad_container layout below, not inflated
        // from XML.
        mBannerAd_top = new InMobiBanner(getActivity(), PlacementId.YOUR_PLACEMENT_ID);
        RelativeLayout layout = rootView.findViewById(R.id.ad_container);

        // Set the listener to get ad life cycle callbacks.
        mBannerAd_top.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
        mBannerAd_top.setListener(new InMobiBanner.BannerAdListener() {
            @Override
            public void onAdLoadSucceeded(@NonNull InMobiBanner banner) {
                Log.d(TAG, "onAdLoadSucceeded");
                TrackEvent("inmobi banner", "AdLoadSucceeded", "Category Fragment Resource");
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiBanner banner, @NonNull InMobiAdRequestStatus status) {
                Log.d(TAG, "Banner ad failed to load with error: " + status.getMessage());
                TrackEvent("inmobi banner", "AdLoadFailed", "Category Fragment Resource");
                // An InMobi failure switches the top area to the custom banner image read from
                // preferences.
                mAdView_top.setVisibility(View.GONE);
                mBannerAd_top.setVisibility(View.GONE);
                img_ad.setVisibility(View.VISIBLE);
                custom_banner();
            }

            @Override
            public void onAdDisplayed(@NonNull InMobiBanner banner) {
                Log.d(TAG, "onAdDisplayed");
                TrackEvent("inmobi banner", "AdDisplayed", "Category Fragment Resource");
            }

            @Override
            public void onAdDismissed(@NonNull InMobiBanner banner) {
                Log.d(TAG, "onAdDismissed");
            }

            @Override
            public void onAdInteraction(@NonNull InMobiBanner banner, @NonNull Map<Object, Object> map) {
                Log.d(TAG, "onAdInteraction");
            }

            @Override
            public void onUserLeftApplication(@NonNull InMobiBanner banner) {
                Log.d(TAG, "onUserLeftApplication");
            }

            @Override
            public void onAdRewardActionCompleted(@NonNull InMobiBanner banner, @NonNull Map<Object, Object> map) {
                Log.d(TAG, "onAdRewardActionCompleted");
            }
        });

        // Set the banner's placement layout parameters.
        setBannerLayoutParams();

        // Add the banner to the container.
        layout.addView(mBannerAd_top);
        // Load the banner.
        mBannerAd_top.load();
    }

    private void setBannerLayoutParams() {
        // Sizes are given in dp and turned into pixels; large and extra large screens use 468 by
        // 60 dp instead, e.g. 936 by 120 px at density 2.0.
        int widthInPixels = toPixelUnits(Constants.BANNER_WIDTH);
        int heightInPixels = toPixelUnits(Constants.BANNER_HEIGHT);
        int screenLayout = getResources().getConfiguration().screenLayout;
        // Masking keeps only the screen size bits, so the comparison below ignores other layout
        // flags.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE ||
                screenLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            widthInPixels = toPixelUnits(468);
            heightInPixels = toPixelUnits(60);
        }

        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(widthInPixels,
                heightInPixels);
        // The banner sits at the bottom centre of its RelativeLayout container.
        adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mBannerAd_top.setLayoutParams(adLayoutParams);
    }

    private int toPixelUnits(int dipUnit) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 50 dp at density 1.5 gives 75 px and 468 dp at density
        // 1.75 gives 819 px.
        return Math.round(dipUnit * density);
    }
    /////////////////////////  InMobi Banner Code End  ///////////////////////


    public static Bitmap decodeBase64(String input) {
        // decodeByteArray returns null if the bytes are not an image.
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    public void custom_banner() {
        // This local context shadows the field and uses the application context for the preference
        // read.
        Context mContext = getActivity().getApplicationContext();
        // Reads the stored Base64 image under banner_img, with baner_ing_str as the default value.
        String strbmpr = SharedPreference.GetStringToBitmap(mContext, "banner_img", baner_ing_str);
        // Only a non-empty stored string is decoded; otherwise the image view keeps whatever it
        // showed before.
        if (strbmpr != null && !strbmpr.equals("")) {
            bmp_bannr = decodeBase64(strbmpr);
            img_ad.setImageBitmap(bmp_bannr);
        }

    }

    /**
     * Sends a screen event named by strMode to Firebase as event "screen" with a screen_name
     * parameter, and the same to Flurry.
     */
    private void TrackEvent(String strMode, String strStatus) {
        // Obtain the FirebaseAnalytics instance.

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle params = new Bundle();
        params.putString("screen_name", strMode);
        mFirebaseAnalytics.logEvent("screen", params);

        Map<String, String> event_params = new HashMap<String, String>();
        event_params.put("screen_name", strMode);

        // The Flurry event is logged as timed and ended at once, so its duration covers only these
        // two calls.
        FlurryAgent.logEvent("screen", event_params, true);
        FlurryAgent.endTimedEvent("screen");

    }

    /**
     * Sends an "editor" event carrying mode, request and screen to both Firebase and Flurry, with
     * the same keys in each.
     */
    private void TrackEvent(String strMode, String strStatus, String strmsg) {
        // Obtain the FirebaseAnalytics instance.

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle params = new Bundle();
        params.putString("mode", strMode);
        params.putString("request", strStatus);
        params.putString("screen", strmsg);
        mFirebaseAnalytics.logEvent("editor", params);

        Map<String, String> event_params = new HashMap<String, String>();
        event_params.put("mode", strMode);
        event_params.put("request", strStatus);
        event_params.put("screen", strmsg);

        FlurryAgent.logEvent("editor", event_params, true);
        FlurryAgent.endTimedEvent("editor");

    }

}
