/*
 * Exercises the landscape single-frame editor end to end. It covers choosing a photo through the
 * picker library's grid or its camera cell, the interstitial and artistic-effect offer that follow
 * a pick, stickers over the frame, and saving or sharing the composed picture. Each test starts
 * from openFirstFrame, which sets the static Shared fields the editor reads, grants its
 * permissions and builds it. Robolectric does not run child activities on its own, so the test
 * takes each started intent, builds that activity itself and replays its result into the editor
 * with receiveResult. Work that finishes after a tap is awaited with UserActions.waitUntil or by
 * idling the main looper.
 */
package com.zenrimex.islamphotoframes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.werb.pickphotoview.PickPhotoActivity;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.zenrimex.islamphotoframes.InHouseAdsTest;
import com.zenrimex.islamphotoframes.R;
import com.zenrimex.islamphotoframes.UserActions;
import com.zenrimex.islamphotoframes.Utility.Shared;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Native graphics give real bitmap pixels, encoding and decoding, which the colour checks on
 * loaded, saved and shared pictures need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleFrameLandActivityTest {
    private SingleFrameLandActivity editor;
    /**
     * The bottom bar and the frame area of the current editor, refreshed by each call to the
     * private openEditor.
     */
    private ViewGroup bar, frame;

    /** The editor as FrameActivity opens it, the user having granted its permissions. */
    public static SingleFrameLandActivity openEditor(String fileLink, String frameLink) {
        // The editor takes its category, file prefix, screen number and frame from these statics,
        // so they must be set before it is built.
        Shared.str_cat_name = "Holy Places";
        Shared.str_cat_file_link = fileLink;
        Shared.int_screen_num = 1;
        Shared.str_cat_frame_link = frameLink;
        // Granted up front, as the user would have done, before the activity is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(SingleFrameLandActivity.class).setup().get();
    }

    private void openEditor(String frameLink) {
        editor = openEditor("hp_", frameLink);
        bar = editor.findViewById(R.id.BottomNavigation);
        frame = editor.findViewById(R.id.frame_layout);
    }

    @Before
    public void openFirstFrame() {
        // The frame link is the mipmap resource id written as decimal text.
        openEditor(String.valueOf(R.mipmap.hp_1));
    }

    public static File photo(String folder, String name, int color) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        // Creates the public folder if needed. The file name's extension has no effect on the
        // format, which is always PNG.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            write(out, Bitmap.CompressFormat.PNG, color);
        }
        return file;
    }

    private static void write(OutputStream out, Bitmap.CompressFormat format, int color) {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // A quality of 100 matters only for JPEG; PNG ignores it.
        bitmap.compress(format, 100, out);
    }

    /**
     * Set by openPicker and read by returnFromPicker, which replays the same request.
     */
    private ShadowActivity.IntentForResult pickerRequest;
    private PickPhotoActivity picker;

    /** Photo in the bottom bar; returns the picker's grid. */
    private GridView openPicker() {
        UserActions.tap(bar, bar.getChildAt(0));
        pickerRequest = shadowOf(editor).getNextStartedActivityForResult();
        // Pins the code that the editor's request carries; receiveResult later replays it
        // unchanged.
        assertEquals(21793, pickerRequest.requestCode);
        // Built from the editor's own intent, so the picker runs with the options the editor asked
        // for.
        picker = Robolectric.buildActivity(PickPhotoActivity.class, pickerRequest.intent).setup().get();
        // The grid is the first child of the first child of the content view. A change in the
        // picker's layout nesting breaks these casts.
        return (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    private void returnFromPicker() {
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and data to the editor as if the system had returned
        // from it.
        shadowOf(editor).receiveResult(pickerRequest.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * A tap on the first (newest) image the picker lists, after its camera cell; returns how many
     * images it listed.
     */
    private int pickFirstPhoto() {
        GridView grid = openPicker();
        // Child 1, because child 0 is the camera cell.
        UserActions.tap(grid, grid.getChildAt(1));
        returnFromPicker();
        // The adapter count minus the camera cell, so two photos give 3 - 1 = 2.
        return grid.getCount() - 1;
    }

    @Test
    public void theBarDoesNothingUntilTheFrameShows() {
        // An empty frame link leaves the frame unshown. The next two taps must then start no
        // picker and keep the sticker row hidden.
        openEditor("");
        UserActions.tap(bar, bar.getChildAt(0));
        UserActions.tap(bar, bar.getChildAt(1));
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertEquals(View.GONE, editor.findViewById(R.id.rl_stickers).getVisibility());
    }

    @Test
    public void thePickedPhotoGoesUnderTheFrameAndFollowsTheFingers() throws IOException {
        // The older photo gets an early modification time, so the DCIM photo, stamped now, sorts
        // first.
        photo(Environment.DIRECTORY_PICTURES, "older.png", Color.GREEN).setLastModified(1_000_000L);
        photo(Environment.DIRECTORY_DCIM, "newest.png", Color.BLUE);
        assertEquals(2, pickFirstPhoto());
        ImageView photo = editor.findViewById(R.id.gallery_image_one);
        UserActions.waitUntil(() -> photo.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // Blue rather than green proves that the newest photo was listed first and was the one
        // picked.
        assertEquals(Color.BLUE, shown.getPixel(10, 10));

        // A drag of (130 - 100, 140 - 100) moves the photo by 30 and 40 pixels.
        UserActions.drag(frame, 100, 100, 130, 140);
        assertEquals(30f, photo.getTranslationX(), 0.5f);
        assertEquals(40f, photo.getTranslationY(), 0.5f);
        UserActions.spread(frame, 100, 150, 100, 25);
        // Both axes at 2 show that the pinch scales uniformly.
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(2f, photo.getScaleY(), 0.01f);
    }

    @Test
    public void theCameraCellTakesANewPhotoThatGoesUnderTheFrame() throws IOException {
        // As on a device, the public folders lie in external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // One photo, so the grid holds the camera cell and that photo.
        photo(Environment.DIRECTORY_PICTURES, "older.png", Color.GREEN);
        GridView grid = openPicker();
        TextView camera = (TextView) grid.getChildAt(0);
        assertEquals("Camera", camera.getText().toString());
        UserActions.tap(grid, camera);
        ShadowActivity.IntentForResult shot = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        // A cancelled shot keeps the picker open with the same two cells.
        assertFalse(picker.isFinishing());
        assertEquals(2, grid.getCount());

        UserActions.tap(grid, grid.getChildAt(0));
        shot = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The picker names where the shot must go in EXTRA_OUTPUT, and the test writes a red JPEG
        // there.
        try (OutputStream out = picker.getContentResolver().openOutputStream(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            write(out, Bitmap.CompressFormat.JPEG, Color.RED); // the device's camera app takes the photo
        }
        // RESULT_OK comes with no data, so the picker must rely on the output location it chose.
        shadowOf(picker).receiveResult(shot.intent, Activity.RESULT_OK, null);
        String[] shots = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).list();
        // The shot lands in DCIM as a single .jpg; in this test that folder held nothing before.
        assertEquals(1, shots.length);
        assertTrue(shots[0].endsWith(".jpg"));
        returnFromPicker();
        ImageView photo = editor.findViewById(R.id.gallery_image_one);
        UserActions.waitUntil(() -> photo.getDrawable() != null);
        // Compared with a tolerance because JPEG encoding shifts colours slightly.
        assertColor(Color.RED, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(10, 10));
    }

    @Test
    public void aCancelledPickerLeavesThePhotoSlotEmptyAndStill() {
        UserActions.tap(bar, bar.getChildAt(0));
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // A cancel with no data must change nothing in the editor.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        ImageView photo = editor.findViewById(R.id.gallery_image_one);
        assertNull(photo.getDrawable());
        assertFalse(photo.isEnabled());
    }

    /** Picks a photo, closes the in-house interstitial that follows; returns the offer. */
    private AlertDialog pickAndCloseTheInterstitial() throws IOException {
        InHouseAdsTest.store("intr_img", InHouseAdsTest.base64Png(Color.YELLOW));
        photo(Environment.DIRECTORY_PICTURES, "portrait.png", Color.BLUE);
        pickFirstPhoto();
        // Closing the interstitial is followed by the artistic-effect offer, which is identified
        // by its message.
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        interstitial.findViewById(R.id.close).performClick();
        assertFalse(interstitial.isShowing());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want Artistic Effect on your selected image?", shadowOf(offer).getMessage().toString());
        return offer;
    }

    @Test
    public void yesToTheArtisticEffectOpensItWithThePhotoAndItsResultBecomesThePhoto() throws IOException {
        pickAndCloseTheInterstitial().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets any work that the Yes button posted to the main thread run before the
        // request is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PrismaActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(SingleFrameLandActivity.PRISMA_REQUEST_CODE_ONE, request.requestCode);
        assertEquals(500, Shared.bm_prisma.getWidth()); // Robolectric's MediaStore gives a blank bitmap

        PrismaActivity prisma = Robolectric.buildActivity(PrismaActivity.class, request.intent).setup().get();
        prisma.findViewById(R.id.btn_crop).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the result shows before the user confirms it
        prisma.findViewById(R.id.btn_yes).performClick();
        // The result arrives after the tap, so the test waits until PrismaActivity finishes.
        UserActions.waitUntil(prisma::isFinishing);
        shadowOf(editor).receiveResult(request.intent, shadowOf(prisma).getResultCode(), shadowOf(prisma).getResultIntent());
        ImageView photo = editor.findViewById(R.id.gallery_image_one);
        // sameAs compares dimensions and pixels, so the photo slot now holds the bitmap that the
        // effect screen produced.
        assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(Shared.bm_result_prisma));
    }

    @Test
    public void noToTheArtisticEffectLeavesTheEditorAsItWas() throws IOException {
        AlertDialog offer = pickAndCloseTheInterstitial();
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offer.isShowing());
        // No effect screen is started, and the picked blue photo stays in the slot.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        ImageView photo = editor.findViewById(R.id.gallery_image_one);
        UserActions.waitUntil(() -> photo.getDrawable() != null);
        assertEquals(Color.BLUE, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(10, 10));
    }

    /** Stickers in the bottom bar, then a tap on the n-th sticker button of the row. */
    private Sticker addSticker(int n) {
        // Child 1 of the bar is Stickers.
        UserActions.tap(bar, bar.getChildAt(1));
        LinearLayout row = editor.findViewById(R.id.rl_stickers);
        // The row fills after the tap, and 20 buttons is its complete count.
        UserActions.waitUntil(() -> row.getChildCount() == 20);
        assertEquals(View.VISIBLE, row.getVisibility());
        ImageView button = row.getChildAt(n - 1).findViewById(R.id.emoji_images);
        // Button n shows mipmap e<n>, so n counts from 1: addSticker(5) taps child 4 and expects
        // e5.
        assertEquals(editor.getResources().getIdentifier("e" + n, "mipmap", editor.getPackageName()),
                shadowOf(button.getDrawable()).getCreatedFromResId());
        UserActions.tap(row, row.getChildAt(n - 1));
        // The sticker just added becomes the current one, which the callers then move and check.
        return ((StickerView) editor.findViewById(R.id.sticker_view)).getCurrentSticker();
    }

    private static void tapAt(View view, float x, float y) {
        // A drag that starts and ends at one point acts as a tap there.
        UserActions.drag(view, x, y, x, y);
    }

    @Test
    public void aStickerIsAddedOverThePictureThenDraggedFlippedScaledAndDeleted() {
        Sticker sticker = addSticker(5);
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        assertEquals(1, stickers.getStickerCount());

        RectF added = sticker.getMappedBound();
        // Dragging from the centre moves the sticker, so its bound shifts by 40 and 20 to within a
        // pixel.
        UserActions.drag(frame, added.centerX(), added.centerY(), added.centerX() + 40, added.centerY() + 20);
        RectF moved = sticker.getMappedBound();
        assertEquals(added.left + 40, moved.left, 1f);
        assertEquals(added.top + 20, moved.top, 1f);

        // A tap on the top-right corner flips the sticker, and a negative x scale in its matrix
        // means a horizontal mirror.
        tapAt(frame, moved.right, moved.top);
        float[] values = new float[9];
        sticker.getMatrix().getValues(values);
        assertTrue("flipped", values[Matrix.MSCALE_X] < 0);

        RectF flipped = sticker.getMappedBound();
        // Dragging the bottom-right corner outward by 20 in each direction must grow the width by
        // more than 10.
        UserActions.drag(frame, flipped.right, flipped.bottom, flipped.right + 20, flipped.bottom + 20);
        assertTrue("scaled up", sticker.getMappedBound().width() > flipped.width() + 10);

        RectF scaled = sticker.getMappedBound();
        // A tap on the top-left corner removes the sticker.
        tapAt(frame, scaled.left, scaled.top);
        assertEquals(0, stickers.getStickerCount());
    }

    private static void assertColor(int expected, int actual) {
        // Each channel may differ by less than 40. Expected red FF0000 passes against F01008 (off
        // by 15, 16 and 8) but fails against C00000 (off by 63).
        assertTrue(String.format("expected #%08X, was #%08X", expected, actual),
                Math.abs(Color.red(expected) - Color.red(actual)) < 40
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    @Test
    public void saveWritesTheFramedPictureWithItsPhotoAndStickersToPicturesIpfd() throws IOException {
        photo(Environment.DIRECTORY_PICTURES, "blue.png", Color.BLUE);
        pickFirstPhoto();
        UserActions.waitUntil(() -> ((ImageView) editor.findViewById(R.id.gallery_image_one)).getDrawable() != null);
        RectF sticker = addSticker(6).getMappedBound();

        // Child 2 of the bar is Save.
        UserActions.tap(bar, bar.getChildAt(2));
        UserActions.waitUntil(() -> "Your image has been saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IPFD").listFiles();
        assertEquals(1, saved.length);
        // The name is IMG_, then eight digits, an underscore, six digits and .jpg.
        assertTrue(saved[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved picture has exactly the frame area's size.
        assertEquals(frame.getWidth(), picture.getWidth());
        assertEquals(frame.getHeight(), picture.getHeight());

        Bitmap frameArt = BitmapFactory.decodeResource(editor.getResources(), R.mipmap.hp_1);
        Bitmap stickerArt = BitmapFactory.decodeResource(editor.getResources(), R.mipmap.e6);
        // Near the corner the frame art covers the picture, at (30, 30) the blue photo shows
        // through it, and at the sticker's centre the sticker art is on top.
        assertColor(frameArt.getPixel(0, 0), picture.getPixel(2, 2));
        assertColor(Color.BLUE, picture.getPixel(30, 30));
        assertColor(stickerArt.getPixel(48, 60), picture.getPixel((int) sticker.centerX(), (int) sticker.centerY() + 10));
    }

    @Test
    public void shareSavesThePictureThenOpensTheShareScreenShowingIt() {
        // Child 3 of the bar is Share; it saves first, so the start of the next activity is
        // awaited.
        UserActions.tap(bar, bar.getChildAt(3));
        UserActions.waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareBarActivity.class.getName(), next.getComponent().getClassName());
        // Saving records the written file in Shared.share_image_path, inside the IPFD folder.
        File saved = new File(Shared.share_image_path);
        assertEquals("IPFD", saved.getParentFile().getName());
        assertTrue(saved.exists());

        ShareBarActivity share = Robolectric.buildActivity(ShareBarActivity.class, next).setup().get();
        ImageView shown = share.findViewById(R.id.share_image);
        UserActions.waitUntil(() -> shown.getDrawable() != null);
        // The share screen shows the saved picture at the frame's width.
        assertEquals(frame.getWidth(), ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aSaveOrShareThatCannotWriteSaysSoAndOpensNothing() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file named IPFD takes the folder's place, so the save cannot create the folder
        // and fails.
        assertTrue(new File(pictures, "IPFD").createNewFile()); // a file where the folder goes
        UserActions.tap(bar, bar.getChildAt(2));
        UserActions.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your image could not be saved", ShadowToast.getTextOfLatestToast());

        // Cleared so that the next wait sees only the toast from the share attempt.
        ShadowToast.reset();
        UserActions.tap(bar, bar.getChildAt(3));
        UserActions.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your image could not be saved", ShadowToast.getTextOfLatestToast());
        // The latest dialog is closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void backShowsTheWaitDialogThenClosesTheEditor() {
        UserActions.backThroughTheWaitDialog(editor);
    }
}
