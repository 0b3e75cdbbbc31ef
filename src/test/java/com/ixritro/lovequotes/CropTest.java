/*
 * Checks the crop screen end to end and the frame rules beneath it. Each test starts CropImage on
 * a fresh 300 by 300 JPEG in the cache dir with a 2:3 aspect. Tests then either drive it with
 * touch events and buttons, or call CropView.drag and CropOverlay.getHandleAt directly. Touch
 * drags are given in screen pixels scaled from picture pixels, so the expected frame values stay
 * in picture pixels.
 */
package com.ixritro.lovequotes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.crop.CropOverlay;

import com.ixritro.cropimage.CropImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Job 8: the crop screen, and the frame rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {
    private File photo;
    private CropImage crop;
    private CropImage.CropView view;

    @Before
    public void setUp() throws Exception {
        photo = new File(AppDriver.context().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent open = new Intent(AppDriver.context(), CropImage.class).putExtra("image-path", photo.getPath())
                .putExtra("scale", true).putExtra("aspectX", 2).putExtra("aspectY", 3);
        crop = Robolectric.buildActivity(CropImage.class, open).setup().get();
        view = crop.findViewById(R.id.cropView);
    }

    /**
     * One gesture: down at (x, y), a single move by (dx, dy) and up there, so the whole step lands
     * in one drag call.
     */
    private void drag(float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void theUserMovesAndPullsTheFrameAndSaveWritesTheCropBack() {
        // From setImage: min(300, 300 * 2 / 3) * 0.8 = 160 wide and 240 high, centred on (150,
        // 150).
        assertEquals(new RectF(70, 30, 230, 270), view.frame);
        // Screen pixels per picture pixel, used to express drags in picture pixels.
        float scale = view.overlay.imageMatrix.mapRadius(1f);
        Rect shown = view.overlay.displayRect;
        // The frame's centre hits handle 32, so this moves the frame 20 picture pixels left, from
        // 70 to 50. The half-pixel tolerance absorbs rounding through screen pixels.
        drag(shown.centerX(), shown.centerY(), -20 * scale, 0);
        assertEquals(50, view.frame.left, 0.5);
        shown = view.overlay.displayRect;
        // The right edge gives handle 1 | 4: the width grows by 10 to 170, and the height follows
        // at 3 / 2 to 255, with the top kept.
        drag(shown.right, shown.centerY(), 10 * scale, 0);
        assertEquals(170, view.frame.width(), 0.5);
        assertEquals(255, view.frame.height(), 0.5);

        crop.findViewById(R.id.save).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(photo.getPath(), shadowOf(crop).getResultIntent().getStringExtra("image-path"));
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        // The saved file's size must match the frame's picture rectangle, showing that the crop
        // and not the whole picture was written.
        assertEquals(view.overlay.getImageRect().width(), saved.getWidth());
        assertEquals(view.overlay.getImageRect().height(), saved.getHeight());
    }

    @Test
    public void cancelReturnsNothing() {
        crop.findViewById(R.id.discard).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertNull(shadowOf(crop).getResultIntent());
        // The photo keeps its 300-pixel width, so cancel left the file alone.
        assertEquals(300, BitmapFactory.decodeFile(photo.getPath()).getWidth());
    }

    @Test
    public void theFrameStaysOnThePictureAndKeepsItsAspect() {
        // Clamped at the picture's left edge instead of moving 500 pixels.
        view.drag(32, -500, 0);
        assertEquals(0, view.frame.left, 0.01);
        // Likewise clamped at the bottom edge, 300.
        view.drag(32, 0, 500);
        assertEquals(300, view.frame.bottom, 0.01);
        RectF before = new RectF(view.frame);
        // Pulling the right edge past the picture is refused whole, so the frame stays exactly as
        // before.
        view.drag(4, 500, 0);
        assertEquals(before, view.frame);
        // A top-only pull shrinks the height by 30 and the width follows from it, with the bottom
        // kept where it was.
        view.drag(8, 0, 30);
        assertEquals(view.frame.width() * 3 / 2, view.frame.height(), 0.01);
        assertEquals(before.bottom, view.frame.bottom, 0.01);
        // Handle 1 alone is outside the frame and changes nothing; 2 | 1 pulls the left edge, and
        // the height follows the new width.
        view.drag(1, 50, 50);
        view.drag(2 | 1, 5, 0);
        assertEquals(view.frame.width() * 3 / 2, view.frame.height(), 0.01);
    }

    @Test
    public void handlesAreTheEdgesWithinTwentyPixelsInsideMovesAndTheRestIsOutside() {
        // An identity matrix makes screen and picture coordinates equal, so the points below read
        // directly against the frame 100..200 by 100..250.
        CropOverlay overlay = new CropOverlay(new View(crop));
        overlay.setup(new Matrix(), new Rect(0, 0, 400, 400), new RectF(100, 100, 200, 250), false, true);
        assertEquals(32, overlay.getHandleAt(150, 170));
        // Far outside, and 25 pixels left of the left edge, both give 1, while 15 pixels right of
        // the right edge still counts as that edge.
        assertEquals(1, overlay.getHandleAt(10, 10));
        assertEquals(1, overlay.getHandleAt(75, 170));
        assertEquals(3, overlay.getHandleAt(100, 170));
        assertEquals(1 | 4, overlay.getHandleAt(215, 170));
        assertEquals(1 | 8, overlay.getHandleAt(150, 95));
        assertEquals(1 | 16, overlay.getHandleAt(150, 250));
        // At a corner both edge flags are set together with 1, here left and top.
        assertEquals(3 | 8, overlay.getHandleAt(100, 100));
        assertEquals(1, overlay.getHandleAt(150, 275));
    }
}
