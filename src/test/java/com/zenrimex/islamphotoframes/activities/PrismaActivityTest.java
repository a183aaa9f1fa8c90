/*
 * Exercises PrismaActivity from the crop step through the server styles. open hands it a 300x200
 * photo, red on top and blue below, through Shared.bm_prisma. btn_crop then puts a 400x400 square
 * into the input view. Style taps send requests through the JVM HTTP proxy that the rule aims at
 * its server, and waitForTheResult polls the main looper until the answer is shown. The busy test
 * runs its own server and moves the proxy port to it.
 */
package com.zenrimex.islamphotoframes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.sun.net.httpserver.HttpServer;
import com.zenrimex.islamphotoframes.R;
import com.zenrimex.islamphotoframes.StandInServerRule;
import com.zenrimex.islamphotoframes.UserActions;
import com.zenrimex.islamphotoframes.Utility.Shared;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrismaActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();
    private PrismaActivity prisma;
    private ImageView input, output;

    /** The editor hands over a 300x200 photo, red above and blue below. */
    @Before
    public void open() {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // Rows 0 to 99 are red and rows 100 to 199 stay blue.
        new Canvas(photo).drawRect(0, 0, 300, 100, red);
        Shared.bm_prisma = photo;
        // The result is reset so that theCrossGoesBackUnchanged can tell that nothing was stored.
        Shared.bm_result_prisma = null;
        prisma = Robolectric.buildActivity(PrismaActivity.class).setup().get();
        input = prisma.findViewById(R.id.img_input);
        output = prisma.findViewById(R.id.img_output);
    }

    private void tap(int id) {
        prisma.findViewById(id).performClick();
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private void waitForTheResult() {
        // The wait ends only when the output is visible, has a drawable, and the latest dialog
        // (the wait dialog) has closed.
        UserActions.waitUntil(() -> output.getVisibility() == View.VISIBLE && output.getDrawable() != null
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cropCutsTheMiddleSquareTurnedByTheRotateButtons() {
        assertEquals(View.VISIBLE, prisma.findViewById(R.id.crop_layout).getVisibility());
        assertEquals(View.GONE, prisma.findViewById(R.id.layout_main).getVisibility());
        // Two turns one way and one the other leave a net quarter turn, which is read back as a
        // rotation of 90.
        tap(R.id.btn_left);
        tap(R.id.btn_left);
        tap(R.id.btn_right);
        assertEquals(90f, prisma.findViewById(R.id.image).getRotation(), 0f);

        tap(R.id.btn_crop);
        assertEquals(View.GONE, prisma.findViewById(R.id.crop_layout).getVisibility());
        assertEquals(View.VISIBLE, prisma.findViewById(R.id.layout_main).getVisibility());
        Bitmap square = shown(input);
        // The square is 400 on each side, even though the photo is only 200 tall.
        assertEquals(400, square.getWidth());
        assertEquals(400, square.getHeight());
        // the red top half of the square, turned a quarter clockwise, is now on the right
        assertEquals(Color.RED, square.getPixel(390, 200));
        // Both pixels sit on the middle row, 200. Column 390 is deep in the right half and column
        // 10 in the left, so each lies inside one colour band.
        assertEquals(Color.BLUE, square.getPixel(10, 200));
    }

    @Test
    public void eachStyleSendsTheCropToTheServerAndShowsItsResultOverIt() {
        tap(R.id.btn_crop);
        tap(R.id.style_1);
        waitForTheResult();
        Bitmap first = shown(output);
        assertEquals(400, first.getWidth());
        // Pixel (200, 10) of the result must differ from the same pixel of the cropped input.
        assertFalse("the style changed the colours", first.getPixel(200, 10) == shown(input).getPixel(200, 10));

        tap(R.id.style_2);
        waitForTheResult();
        assertFalse("another style, another result", shown(output).sameAs(first));

        tap(R.id.style_1);
        // assertSame requires the very same Bitmap object, which shows that the first result was
        // kept and reused. The dialog check shows no new request was made.
        assertSame("the kept result, not sent again", first, shown(output));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theSliderSetsTheResultsOpacityInTenths() {
        tap(R.id.btn_crop);
        ((SeekBar) prisma.findViewById(R.id.alpha_Seekbar)).setProgress(3);
        assertEquals(0.3f, output.getAlpha(), 0.001f);
    }

    @Test
    public void theCrossGoesBackUnchanged() {
        tap(R.id.btn_crop);
        // The cross must finish the screen with RESULT_CANCELED and leave bm_result_prisma null,
        // as open set it.
        tap(R.id.btn_no);
        assertTrue(prisma.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(prisma).getResultCode());
        assertNull(Shared.bm_result_prisma);
    }

    @Test
    public void offlineAStyleSaysThereIsNoConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) prisma.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so it should stop before sending
        // anything.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(R.id.btn_crop);
        tap(R.id.style_3);
        // The toast can arrive after background work, so the test polls until one appears.
        UserActions.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Internet connection, please connect to Internet and retry.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, output.getVisibility());
    }

    @Test
    public void aServerAnsweringStatusZeroSaysItIsBusy() throws Exception {
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Any path ending in PrismaURL.txt gets back an address, and every other request gets JSON
        // with status "0". The style request therefore reaches a server that reports status 0.
        busy.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().endsWith("PrismaURL.txt")
                    ? "http://busy.example" : "{\"status\":\"0\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        busy.start();
        // The rule has already set the proxy host, so changing only the port sends all HTTP
        // requests to this server. The rule clears both properties after the test.
        System.setProperty("http.proxyPort", String.valueOf(busy.getAddress().getPort()));
        try {
            tap(R.id.btn_crop);
            tap(R.id.style_4);
            UserActions.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Server busy please try again.", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, output.getVisibility());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            busy.stop(0);
        }
    }
}
