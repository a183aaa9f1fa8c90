/*
 * Holds app-wide state in static fields and provides static helpers that fill it. Built-in
 * category and frame lists are made from mipmap resource names. Remote frame, trending and
 * app-list data are read from JSON fetched through JSONfunctions into the shared lists, which each
 * loader clears or replaces before filling. Other helpers download, blur, mask, scale, rotate,
 * flip and encode bitmaps, send text requests over OkHttp, read telephony data and a stored user
 * id, and save a JPEG to public Pictures before registering it in MediaStore. Screens register
 * activities by name so another screen can finish them later, and the network helpers block, so
 * they must run off the main thread.
 */
package com.zenrimex.islamphotoframes.Utility;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.zenrimex.islamphotoframes.Models.CategoryItems;
import com.zenrimex.islamphotoframes.Models.CategoryResourceItems;
import com.zenrimex.islamphotoframes.Models.FrameImageItems;
import com.zenrimex.islamphotoframes.Models.FrameResourceItems;
import com.zenrimex.islamphotoframes.Models.TrendingItems;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shared {
    /**
     * Factor by which blur shrinks the image before blurring; for a 1000x800 bitmap the blur runs
     * on 400x320 pixels, which is cheaper and, once makeMaskImage stretches it back to full size,
     * softer.
     */
    private static final float BITMAP_SCALE = 0.4f;
    /**
     * Radius in pixels for ScriptIntrinsicBlur, whose accepted range is above 0 up to 25, so this
     * is the strongest blur it allows.
     */
    private static final float BLUR_RADIUS = 25f;
    /**
     * Lists shared across screens. Each loader below fills one of them in place, except
     * trending_frame, which is replaced, so a holder of an older trending_frame reference keeps
     * the old contents.
     */
    public static ArrayList<AdzData> adzList = new ArrayList<>();
    public static ArrayList<UserData> userData = new ArrayList<>();
    public static ArrayList<CategoryItems> cat_list = new ArrayList<>();
    public static ArrayList<CategoryResourceItems> cat_list_resource = new ArrayList<>();
    public static ArrayList<FrameImageItems> cat_frame_list = new ArrayList<>();
    public static ArrayList<TrendingItems> trending_frame_list = new ArrayList<>();
    public static ArrayList<TrendingItems> trending_frame = new ArrayList<>();
    public static ArrayList<FrameResourceItems> cat_frame_resource_list = new ArrayList<>();
    public static int intAdz = 0;
    public static Boolean isInternetPresent = false, isNewVersionPresent = false, isPermisstionGranted = false, isThreadStart = false;
    /**
     * Pixel size of the last image measured by getGalleryIMGSize; both stay 0 until it runs.
     */
    public static int imageHeight = 0, imageWidth = 0;
    public static Bitmap bm_prisma = null, bm_result_prisma = null;
    public static String str_frame_number = "", str_exposure_frame = "", share_image_path = "";
    public static int int_screen_num = 0;
    public static String str_cat_name = "", str_cat_frame_count = "", str_cat_frame_link = "", str_cat_file_link = "",
            str_catID = "", str_catDisplayID = "";
    /**
     * Replaced by a new JSONfunctions on every JSON fetch below, so it only holds the helper of
     * the latest call.
     */
    public static JSONfunctions get_array_list;
    public static int frame_item_click = 0;
    private static final String IMAGE_DIRECTORY_NAME = "NPFD";
    private static final String MIXPANEL_DISTINCT_ID_NAME = "JDPF $UserId";
    private static String MY_PREFS_NAME = "JDPF";
    /**
     * Preferences handle, set again from the given context on each call of getUserId and
     * getUserData.
     */
    private static SharedPreferences jdpf;
    /**
     * Activities keyed by screen name, created on the first addActivities call; null until then,
     * which removeActivity checks for.
     */
    private static HashMap<String, Activity> screenStack;
    public static Uri image_shareUri;
    private static List<CategoryResourceItems> mList;

    /**
     * Reads only the image header: with inJustDecodeBounds set, decodeFile returns no bitmap and
     * just fills outWidth and outHeight, so no pixel memory is used. The URI's path is taken as a
     * file path, so this suits file: URIs. If decoding fails, the outputs are -1 and those values
     * are stored.
     */
    public static void getGalleryIMGSize(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(uri.getPath())
                .getAbsolutePath(), options);
        imageHeight = options.outHeight;
        imageWidth = options.outWidth;
    }


    /**
     * Rebuilds cat_list_resource with twelve built-in categories in loop order 0 to 11. Each gets
     * a display name, a frame count as text, an id from 1 to 12 and a file-name prefix that
     * get_FrameImagesResource expects. The thumbnail is the mipmap named "cat_" plus the loop
     * index, so cat_0 to cat_11 should exist; getIdentifier returns 0 for a missing name rather
     * than failing.
     */
    public static void get_CatlistResource(Context context) {
        try {

            // Cleared first so repeated calls do not append a second set of twelve.
            cat_list_resource.clear();


            for (int i = 0; i <= 11; i++) {
                CategoryResourceItems item = new CategoryResourceItems();
                if (i == 0) {
                    item.setStr_CatName("Holy Places");
                    item.setStr_CatFrameCount("6");
                    item.setStr_CatDisplayID("1");
                    item.setStr_CatID("1");
                    item.setStr_CatImagePath(context.getResources().getIdentifier("cat_" + i, "mipmap", context.getPackageName()));

                    item.setStr_CatFileLink("hp_");
                } else if (i == 1) {
                    item.setStr_CatName("Holy Quran");
                    item.setStr_CatFrameCount("6");
                    item.setStr_CatID("2");
                    item.setStr_CatDisplayID("1");
                    item.setStr_CatImagePath(context.getResources().getIdentifier("cat_" + i, "mipmap", context.getPackageName()));

                    item.setStr_CatFileLink("hq_");
                } else if (i == 2) {
                    item.setStr_CatName("Islamic cards");
                    item.setStr_CatFrameCount("6");
                    item.setStr_CatDisplayID("1");
                    item.setStr_CatID("3");

                    item.setStr_CatImagePath(context.getResources().getIdentifier("cat_" + i, "mipmap", context.getPackageName()));

                    item.setStr_CatFileLink("ic_");
                } else if (i == 3) {
                    // Madinah is the only category given view type 2; every other item keeps the
                    // model's default view type.
                    item.setStr_CatName("Madinah");
                    item.setStr_CatFrameCount("6");
                    item.setStr_CatID("4");

                    item.setStr_CatDisplayID("1");

                    item.setStr_CatImagePath(context.getResources().getIdentifier("cat_" + i, "mipmap", context.getPackageName()));

                    item.setStr_CatFileLink("md_");
                    //set view type as view pager here
                    item.setViewType(2);
                } else if (i == 4) {
                    item.setStr_CatName("Makkah");
                    item.setStr_CatFrameCount("6");
                    item.setStr_CatID("5");
                    item.setStr_CatDisplayID("1");

                    item.setStr_CatImagePath(context.getResources().getIdentifier("cat_" + i, "mipmap", context.getPackageName()));

                    item.setStr_CatFileLink("mk_");
                } else if (i == 5) {
                    item.setStr_CatName("Mosque");
                    item.setStr_CatFrameCount("6");
                    item.setStr_CatID("6");
                    item.setStr_CatDisplayID("1");


                    item.setStr_CatImagePath(context.getResources().getIdentifier("cat_" + i, "mipmap", context.getPackageName()));

                    item.setStr_CatFileLink("mq_");
                } else if (i == 6) {
                    item.setStr_CatName("Rabi ul awwal");
                    item.setStr_CatFrameCount("6");
                    item.setStr_CatID("7");
                    item.setStr_CatDisplayID("1");


                    item.setStr_CatImagePath(context.getResources().getIdentifier("cat_" + i, "mipmap", context.getPackageName()));

                    item.setStr_CatFileLink("ra_");
                } else if (i == 7) {
                    item.setStr_CatName("Eid");
                    // Eid, Hajj, Muharram, Ramzan and Umrah list 30, 30, 15, 20 and 30 frames,
                    // while the others list 6. Used as cnt for get_FrameImagesResource, a count
                    // must not exceed the numbered resources for its prefix, since missing ones
                    // resolve to id 0.
                    item.setStr_CatFrameCount("30");
                    item.setStr_CatID("8");
                    item.setStr_CatDisplayID("1");


                    item.setStr_CatImagePath(context.getResources().getIdentifier("cat_" + i, "mipmap", context.getPackageName()));

                    item.setStr_CatFileLink("eid_");
                } else if (i == 8) {
                    item.setStr_CatName("Hajj");
                    item.setStr_CatFrameCount("30");
                    item.setStr_CatID("9");
                    item.setStr_CatDisplayID("1");


                    item.setStr_CatImagePath(context.getResources().getIdentifier("cat_" + i, "mipmap", context.getPackageName()));

                    item.setStr_CatFileLink("hj_");
                } else if (i == 9) {
                    item.setStr_CatName("Muharram");
                    item.setStr_CatFrameCount("15");
                    item.setStr_CatID("10");
                    item.setStr_CatDisplayID("1");

                    item.setStr_CatImagePath(context.getResources().getIdentifier("cat_" + i, "mipmap", context.getPackageName()));

                    item.setStr_CatFileLink("mh_");
                } else if (i == 10) {
                    item.setStr_CatName("Ramzan");
                    item.setStr_CatFrameCount("20");
                    item.setStr_CatID("11");
                    item.setStr_CatDisplayID("1");


                    item.setStr_CatImagePath(context.getResources().getIdentifier("cat_" + i, "mipmap", context.getPackageName()));

                    item.setStr_CatFileLink("rm_");
                } else if (i == 11) {
                    item.setStr_CatName("Umrah");
                    item.setStr_CatFrameCount("30");
                    item.setStr_CatID("12");
                    item.setStr_CatDisplayID("1");

                    item.setStr_CatImagePath(context.getResources().getIdentifier("cat_" + i, "mipmap", context.getPackageName()));

                    item.setStr_CatFileLink("uh_");
                }

                // With i bounded to 0..11, every item has been filled by exactly one branch before
                // it is added.
                cat_list_resource.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Rebuilds cat_frame_resource_list with cnt frames for one category prefix. Frame i uses the
     * mipmap named prefix plus i, and its sample is prefix plus i plus "s"; for "md_" and cnt 6 it
     * looks up md_1 to md_6 and md_1s to md_6s. A cnt of 0 or less leaves the list empty.
     */
    public static void get_FrameImagesResource(Context context, int cnt, String str_CatFileLink) {
        try {

            cat_frame_resource_list.clear();


            for (int i = 1; i <= cnt; i++) {
                FrameResourceItems item = new FrameResourceItems();
                String str_cat_name = "";
                int resId_s = 0, resId = 0;
                // Both ids are 0 when the resource name does not exist, and that 0 is stored as
                // is.
                resId_s = context.getResources().getIdentifier(str_CatFileLink + i + "s", "mipmap", context.getPackageName());
                resId = context.getResources().getIdentifier(str_CatFileLink + i, "mipmap", context.getPackageName());

                // The prefix picks the type tag: "D" for f_ and gd_, "SL" for the twelve category
                // prefixes of get_CatlistResource, and "P" for pip_. Matching ignores case, but
                // the resource lookup above uses the prefix exactly as given.
                if (str_CatFileLink.equalsIgnoreCase("f_") || str_CatFileLink.equalsIgnoreCase("gd_")) {
                    str_cat_name = "D";
                    item.setStr_frame_imgLink(resId);
                } else if (str_CatFileLink.equalsIgnoreCase("hp_") || str_CatFileLink.equalsIgnoreCase("hq_") || str_CatFileLink.equalsIgnoreCase("ic_") || str_CatFileLink.equalsIgnoreCase("md_") ||
                        str_CatFileLink.equalsIgnoreCase("mk_") || str_CatFileLink.equalsIgnoreCase("mq_") || str_CatFileLink.equalsIgnoreCase("ra_") || str_CatFileLink.equalsIgnoreCase("eid_") ||
                        str_CatFileLink.equalsIgnoreCase("hj_") || str_CatFileLink.equalsIgnoreCase("mh_") || str_CatFileLink.equalsIgnoreCase("rm_") || str_CatFileLink.equalsIgnoreCase("uh_")) {
                    str_cat_name = "SL";
                    item.setStr_frame_imgLink(resId);
                } else if (str_CatFileLink.equalsIgnoreCase("pip_")) {
                    str_cat_name = "P";
                    item.setStr_frame_imgLink(resId);
                }
                // For an unknown prefix the tag stays "" and the frame link is never set, while
                // the sample link is set for every item.
                item.setStr_frame_cat_type(str_cat_name);
                item.setStr_frame_sampleLink(resId_s);

                cat_frame_resource_list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fetches JSON from url and rebuilds cat_frame_list from its "category" array, one item per
     * entry with image_cat, frame_path and sample_path. The list is cleared before the fetch, so
     * any failure leaves it empty or filled only up to the entry that failed. A missing key throws
     * JSONException at that entry and ends the loop.
     */
    public static void get_CatImageslist(Context context, String url) {
        JSONArray category = null;
        JSONObject category_obj;
        try {
            cat_frame_list.clear();
            get_array_list = new JSONfunctions();
            // Any exception from here on, including one from a missing "category" key or a null
            // result, is caught below and only printed.
            category_obj = get_array_list.getJSONfromURL(url, context);
            category = category_obj.getJSONArray("category");
            for (int i = 0; i < category.length(); i++) {
                JSONObject c = category.getJSONObject(i);
                FrameImageItems item = new FrameImageItems();
                item.setStr_frame_cat_type(c.getString("image_cat"));
                item.setStr_frame_imgLink(c.getString("frame_path"));
                item.setStr_frame_sampleLink(c.getString("sample_path"));
                cat_frame_list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps only entries whose image_cat is "SL" (any case) and returns the shared static
     * trending_frame list, which each call starts anew.
     */
    public static ArrayList<TrendingItems> get_trendingImageslist(Context
                                                                          context, String url) {
        // Fetches url the same way as get_CatImageslist; entries with any other image_cat are
        // skipped, and the kept ones keep their order from the array.
        JSONArray category = null;
        JSONObject category_obj;
        try {
            // A new list, so the items of earlier calls are not repeated and a list already
            // handed to an adapter is left as it is.
            trending_frame = new ArrayList<>();
            get_array_list = new JSONfunctions();
            category_obj = get_array_list.getJSONfromURL(url, context);
            category = category_obj.getJSONArray("category");
            for (int i = 0; i < category.length(); i++) {
                JSONObject c = category.getJSONObject(i);
                TrendingItems item = new TrendingItems();
                // getString throws JSONException when image_cat is missing, which ends the loop
                // with the items added so far.
                if (c.getString("image_cat").equalsIgnoreCase("SL")) {
                    item.setStr_TrendName(c.getString("image_name"));
                    item.setStr_TrenCat(c.getString("image_cat"));
                    item.setStr_TrendSamplePath(c.getString("sample_path"));
                    item.setStr_TrendImagePath(c.getString("frame_path"));
                    item.setViewType(1);
                    trending_frame.add(item);
                }

            }
            // A placeholder with view type 2 and no data is inserted at index 3, after the first
            // three kept items. With fewer than three kept items, add throws
            // IndexOutOfBoundsException, the generic catch takes it, and the list comes back
            // without the placeholder.
            TrendingItems item = new TrendingItems();
            item.setViewType(2);
            trending_frame.add(3, item);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned even after a failure, holding whatever was added before it; never null.
        return trending_frame;
    }

    /**
     * Downloads src and decodes it in one blocking call. Returns null on an IOException, which
     * includes a malformed URL. decodeStream also returns null when the bytes are not an image,
     * and runtime exceptions are not caught.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            return null;
        }
    }


    /**
     * Builds a width by height ARGB_8888 image in three layers and shows it in mImageView. First
     * the blurred input is stretched to fill. Then the mask is drawn with DST_OUT, which clears
     * the blurred layer wherever the mask is opaque: the result alpha is the destination alpha
     * times one minus the mask alpha. Last, the foreground is drawn normally on top. All three
     * sources are stretched to the full target rectangle whatever their own size.
     */
    public static void makeMaskImage(Context context, ImageView mImageView, Bitmap input, Bitmap mask, Bitmap foreground, int width, int height) {
        Bitmap blurredInput = blur(context, input);

        Bitmap result = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        mCanvas.drawBitmap(blurredInput, new Rect(0, 0, blurredInput.getWidth(), blurredInput.getHeight()), new Rect(0, 0, width, height), null);
        mCanvas.drawBitmap(mask, new Rect(0, 0, mask.getWidth(), mask.getHeight()), new Rect(0, 0, width, height), paint);
        mCanvas.drawBitmap(foreground, new Rect(0, 0, foreground.getWidth(), foreground.getHeight()), new Rect(0, 0, width, height), null);
        paint.setXfermode(null);
        mImageView.setImageBitmap(result);
        // CENTER shows the result at its own pixel size, cropping it when it is larger than the
        // view instead of scaling it to fit.
        mImageView.setScaleType(ImageView.ScaleType.CENTER);
    }

    /**
     * Returns a blurred copy at 0.4 times the source size; for example, 1000x800 gives 400x320. It
     * shrinks the source without filtering and copies the shrunk bitmap as the output target. It
     * then blurs from one Allocation into the other, copies the pixels back and destroys all
     * RenderScript objects. A source so small that a side rounds to 0 makes createScaledBitmap
     * throw.
     */
    public static Bitmap blur(Context context, Bitmap image) {
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);
        RenderScript renderScript = RenderScript.create(context);
        // The intrinsic is made for four 8-bit channels per pixel, the layout of ARGB_8888
        // bitmaps.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // forEach writes only into the Allocation; copyTo moves the pixels into outputBitmap,
        // which has to happen before the allocations are destroyed.
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        renderScript.destroy();
        return outputBitmap;
    }

    /**
     * Scales to exactly the given size with filtering, so the aspect ratio changes unless the
     * caller's sizes keep it.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {

        return Bitmap.createScaledBitmap(bm,
                newWidth, newHeight, true);
    }

    /**
     * Rotates about the origin, and createBitmap sizes the result to the rotated bounds. For
     * example, 90 degrees on 400x300 yields 300x400, and angles that are not a multiple of 90 give
     * a larger bounding image.
     */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A scale of -1 mirrors along that axis, so horizontal swaps left and right and vertical swaps
     * top and bottom; with both false nothing is mirrored.
     */
    public static Bitmap flip(Bitmap d, boolean horizontal, boolean vertical) {
        Matrix m = new Matrix();
        m.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(d, 0, 0, d.getWidth(), d.getHeight(), m, true);
    }

    /**
     * Compresses to JPEG at quality 100, Base64-encodes the bytes and URL-encodes that text, so it
     * can travel as a form value. '+', '/' and '=' become percent escapes, as do the line breaks
     * that Base64.DEFAULT inserts. Returns "" only if the UTF-8 encoding step throws.
     */
    public static String ConvertBitmapToString(Bitmap bitmap) {

        String encodedImage = "";
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            /*generate base64 string of image*/
        try
        {
            byte[]b=byteArrayOutputStream.toByteArray();
            encodedImage = URLEncoder.encode(Base64.encodeToString(b, Base64.DEFAULT),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedImage;
    }


    /**
     * Scales to newWidth while keeping the aspect ratio: for 800x600 and newWidth 400 the ratio is
     * 1.333 and the height becomes 400 / 1.333 = 300. The height is truncated to an int, so a very
     * wide source with a small width can give 0, which makes createScaledBitmap throw.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float aspectRatio = width / (float) height;
        if (aspectRatio > 0) {
            height = (int) (newWidth / aspectRatio);
            width = newWidth;
        } else {
            width = (int) (newWidth * aspectRatio);
            height = newWidth;
        }
        return Bitmap.createScaledBitmap(bm,
                width, height, true);
    }

    /**
     * Rebuilds adzList from the "appslist" array of the JSON at url, reading name, apppackage,
     * appplink and image_path. Each entry's image is downloaded in turn, so the call blocks for
     * one request per entry. An image that fails to load leaves a null bitmap, but the entry is
     * still added. A JSON error ends the loop and keeps the entries read so far.
     */
    public static void GetAdzList(Context context, String url) {
        JSONArray appdata = null;
        JSONObject appdata_obj;
        try {
            adzList.clear();
            get_array_list = new JSONfunctions();
            appdata_obj = get_array_list.getJSONfromURL(url, context);
            appdata = appdata_obj.getJSONArray("appslist");
            for (int i = 0; i < appdata.length(); i++) {
                JSONObject c = appdata.getJSONObject(i);
                AdzData addData = new AdzData();
                addData.setAdz_name(c.getString("name"));
                addData.setAdz_package(c.getString("apppackage"));
                addData.setAdz_link(c.getString("appplink"));
                addData.setAdz_image_url(c.getString("image_path"));
                addData.setAdz_bitmap(getBitmapFromURL(addData.getAdz_image_url()));
                adzList.add(addData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts one multipart form field, uniqueid, to url and returns the response body as text. On
     * an IOException it returns the string "Exception" instead, which callers have to test for.
     * The body is written by hand: each part starts with "--" plus the boundary named in the
     * content type, and the closing delimiter adds a trailing "--". The boundary text must stay
     * identical in the media type, the header and the body.
     */
    public static String GetUserImages(String url, String unique_id) {
        OkHttpClient client = new OkHttpClient();
        String image_data = "Exception";
        MediaType mediaType = MediaType.parse("multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW");
        RequestBody body = RequestBody.create(mediaType, "------WebKitFormBoundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"uniqueid\"\r\n\r\n" + unique_id + "\r\n------WebKitFormBoundary7MA4YWxkTrZu0gW--");
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
                .addHeader("cache-control", "no-cache")
                .addHeader("postman-token", "814b3320-f599-77a9-6137-3ced65ec55ce")
                .build();
        try {
            // execute blocks the thread. A response with an error status still returns its body,
            // since only IOException is caught.
            okhttp3.Response response = client.newCall(request).execute();
            image_data = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image_data;
    }

    /**
     * Sends a GET to url and returns the body text, or "Exception" on an IOException. It is
     * unrelated to getUserData(Context), which reads preferences.
     */
    public static String GetUserData(String url) {
        OkHttpClient client = new OkHttpClient();
        String userData = "Exception";

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        try {
            okhttp3.Response response = client.newCall(request).execute();
            userData = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return userData;
    }

    /**
     * Returns the stored user id, saving uniqueId as that id on the first call; later calls ignore
     * their argument and return the first value. commit writes synchronously, so the value is
     * saved before this returns. A null uniqueId is returned as is but stores nothing, so the next
     * call saves its own argument.
     */
    public static String getUserId(Context context, String uniqueId) {
        jdpf = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        String token = jdpf.getString(MIXPANEL_DISTINCT_ID_NAME, null);
        if (token == null) {
            SharedPreferences.Editor editor = jdpf.edit();
            editor.putString(MIXPANEL_DISTINCT_ID_NAME, uniqueId);
            editor.commit();
            token = uniqueId;
        }
        return token;
    }

    /**
     * Reads the id saved by getUserId, or null when none has been stored yet.
     */
    public static String getUserData(Context context) {
        jdpf = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        return jdpf.getString(MIXPANEL_DISTINCT_ID_NAME, null);
    }

    /**
     * Returns the line number the telephony service reports, or "" when it reports none. Reading
     * it needs a phone-state permission, without which the call throws SecurityException.
     */
    public static String getSimNumber(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String mPhoneNo = tm.getSimSerialNumber();
        mPhoneNo = tm.getLine1Number();
        if (mPhoneNo != null) {
            return mPhoneNo;
        } else {
            return "";
        }
    }

    /**
     * Maps the SIM state to a string: "NSCard" when no SIM is present, and the line number when
     * the SIM is ready and a number is known. Every other state, including ready without a number,
     * gives "". Each listed state is logged under tag "SIM".
     */
    public static String checkSim(Context mContext) {
        int simState;
        String info = "";
        TelephonyManager telephonyManager = (TelephonyManager)
                mContext.getSystemService(Context.TELEPHONY_SERVICE);
        simState = telephonyManager.getSimState();
        switch (simState) {
            case (TelephonyManager.SIM_STATE_ABSENT):
                Log.d("SIM", "------------------ Sim Absent");
                info = "NSCard";
                break;
            case (TelephonyManager.SIM_STATE_NETWORK_LOCKED):
                Log.d("SIM", "------------------ Network Lock");
                break;
            case (TelephonyManager.SIM_STATE_PIN_REQUIRED):
                Log.d("SIM", "------------------ Sim pin required");
                break;
            case (TelephonyManager.SIM_STATE_PUK_REQUIRED):
                Log.d("SIM", "------------------ Sim puk required");
                break;
            case (TelephonyManager.SIM_STATE_READY): {
                Log.d("SIM", "------------------ Sim ready");
                String mPhoneNo = telephonyManager.getSimSerialNumber();
                mPhoneNo = telephonyManager.getLine1Number();
                if (mPhoneNo != null) {
                    return mPhoneNo;
                }
                break;
            }
            case (TelephonyManager.SIM_STATE_UNKNOWN):
                Log.d("SIM", "------------------ Sim state unknown");
                break;
        }
        return info;
    }

    /**
     * Saves source through createDirectoryAndSaveFile, then registers the file in MediaStore with
     * its path in the DATA column and returns the new content URI as a string. Returns null when
     * the file could not be written. The title is used for both the title and the display name.
     */
    public static final String insertImage(ContentResolver cr,
                                           Bitmap source,
                                           String title,
                                           String description) {

        String path = createDirectoryAndSaveFile(source);
        if (path != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, title);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
            values.put(MediaStore.Images.Media.DESCRIPTION, description);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Add the date meta data
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.ImageColumns.DATA, path);
            Uri url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return url.toString();
        }

        return null;
    }

    /**
     * Writes a JPEG at quality 100 and returns its path, or null when writing fails.
     */
    private static String createDirectoryAndSaveFile(Bitmap imageToSave) {
        // Files go in the NPFD folder under the public Pictures directory. A failed mkdirs is only
        // logged; the write below then fails and null is returned.
        File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);

        if (!direct.exists()) {
            if (!direct.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
            }
        }

        // The name has one-second resolution, so two saves in the same second share a name, and
        // the later one deletes and replaces the earlier file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String file_name = "IMG_" + timeStamp + ".jpg";
        String file_path = direct.getPath() + File.separator + file_name;
        File file = new File(direct, file_name);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return file_path;
    }

    /**
     * Registers activity under name so removeActivity can finish it later. A null activity is
     * ignored and never replaces an entry.
     */
    public static void addActivities(String name, Activity activity) {
        if (screenStack == null) {
            screenStack = new HashMap<>();
        }
        // The first activity stored for a name is kept while it lives; later ones under the same
        // name are ignored, and the first live one after it is destroyed replaces it.
        if (activity != null && (!screenStack.containsKey(name) || screenStack.get(name).isDestroyed())) {
            screenStack.put(name, activity);
        }
    }

    /**
     * Finishes and forgets the live activity stored under name; an unknown name does nothing. An
     * entry whose activity is already destroyed stays in the map until addActivities replaces it.
     */
    public static void removeActivity(String name) {
        if (screenStack != null && screenStack.size() > 0) {
            Activity activity = screenStack.get(name);
            if (activity != null && !activity.isDestroyed()) {
                activity.finish();
                screenStack.remove(name);
            }
        }
    }


}
