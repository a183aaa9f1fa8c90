/*
 * Checks static helpers in Shared: building the trending list from JSON fetched over HTTP, saving
 * to the gallery, the registry of named activities, frame resource ids by prefix, and the stored
 * user id. The rule starts the server on a temporary folder holding few.json and points the JVM
 * proxy at it, so a request for the path few.json on any host reaches it. Shared keeps its lists
 * in statics, so tests clear or rebuild them before asserting.
 */
package com.zenrimex.islamphotoframes.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import android.content.Context;

import com.zenrimex.islamphotoframes.Models.FrameResourceItems;
import com.zenrimex.islamphotoframes.Models.TrendingItems;
import com.zenrimex.islamphotoframes.R;
import com.zenrimex.islamphotoframes.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedTest {
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public StandInServerRule server = new StandInServerRule(listWithTwoSlFrames());

    /**
     * Builds a fresh folder for each test instance. It holds three entries whose categories are
     * "sl", "P" and "SL". An IOException is rethrown unchecked because the method runs inside a
     * field initializer.
     */
    private static String listWithTwoSlFrames() {
        try {
            Path data = Files.createTempDirectory("frames");
            Files.writeString(data.resolve("few.json"), "{\"category\":["
                    + "{\"image_cat\":\"sl\",\"image_name\":\"A\",\"sample_path\":\"a_s\",\"frame_path\":\"a\"},"
                    + "{\"image_cat\":\"P\",\"image_name\":\"B\",\"sample_path\":\"b_s\",\"frame_path\":\"b\"},"
                    + "{\"image_cat\":\"SL\",\"image_name\":\"C\",\"sample_path\":\"c_s\",\"frame_path\":\"c\"}]}");
            return data.toString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void trendingKeepsOnlySlFramesAndLeavesOutTheAdRowWhenFewerThanThree() {
        Shared.trending_frame.clear();
        // Tracing the data: A ("sl") and C ("SL") are kept and B ("P") is dropped, which passes
        // only if the category test ignores case. This gives 2 rows, with C's frame "c" and sample
        // "c_s" second.
        List<TrendingItems> list = Shared.get_trendingImageslist(context, "http://frames-server.example/few.json");
        assertEquals(2, list.size());
        assertEquals("A", list.get(0).getStr_TrendName());
        assertEquals("c", list.get(1).getStr_TrendImagePath());
        assertEquals("c_s", list.get(1).str_TrendSamplePath);
        // View type 1 is the ordinary frame row. No ad row appears because only two frames were
        // kept.
        assertEquals(1, list.get(1).getViewType());
        assertEquals("a reload lists them once", 2, Shared.get_trendingImageslist(context, "http://frames-server.example/few.json").size());
    }

    @Test
    public void anImageThatCannotBeWrittenIsNotAddedToTheGallery() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // With a file where the folder should be, the folder cannot be created, so the image
        // cannot be written.
        new File(pictures, "NPFD").createNewFile(); // a file where the folder goes
        Bitmap image = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // In that case insertImage returns null rather than a gallery Uri.
        assertNull(Shared.insertImage(context.getContentResolver(), image, "title", "description"));
    }

    @Test
    public void removeActivityFinishesTheLiveActivityOfAName() {
        ActivityController<Activity> closed = Robolectric.buildActivity(Activity.class).setup();
        Shared.addActivities("editor", closed.get());
        closed.pause().stop().destroy();
        Activity live = Robolectric.buildActivity(Activity.class).setup().get();
        Shared.addActivities("editor", live);
        // removeActivity must reach the live activity registered second, not the destroyed one.
        Shared.removeActivity("editor");
        assertTrue(live.isFinishing());
    }

    @Test
    public void framesOfAPrefixGetTheirFrameAndSampleIdsAndItsType() {
        // With count 3 and prefix "hj_", the list gets entries for hj_1 to hj_3, each paired with
        // its "s" sample, so index 2 is hj_3 with hj_3s.
        Shared.get_FrameImagesResource(context, 3, "hj_");
        List<FrameResourceItems> frames = Shared.cat_frame_resource_list;
        assertEquals(3, frames.size());
        assertEquals(R.mipmap.hj_3, frames.get(2).getStr_frame_imgLink());
        assertEquals(R.mipmap.hj_3s, frames.get(2).getStr_frame_sampleLink());

        // An unknown prefix still gives count entries, but each has 0 as its frame id.
        Shared.get_FrameImagesResource(context, 2, "unknown_");
        assertEquals(2, Shared.cat_frame_resource_list.size());
        assertEquals(0, Shared.cat_frame_resource_list.get(0).getStr_frame_imgLink());
    }

    @Test
    public void theFirstUserIdStoredIsKept() {
        // Nothing is stored at first. getUserId stores the id it is given only when none exists,
        // and later calls return the stored one.
        assertNull(Shared.getUserData(context));
        assertEquals("first", Shared.getUserId(context, "first"));
        assertEquals("first", Shared.getUserId(context, "second"));
        assertEquals("first", Shared.getUserData(context));
    }
}
