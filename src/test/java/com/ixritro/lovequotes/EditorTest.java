/*
 * Drives the quote editor through its controls and checks what each one leaves behind. setUp
 * installs the database and preferences the splash screen would, and puts three quotes in
 * AppConstant.quotes with AppConstant.mode at 1, so the editor opens on "second". The tests tap
 * buttons and panel rows and feed synthetic swipes to the background's touch listener. Gallery and
 * crop results are handed back to the editor through Robolectric. A separate test checks the swipe
 * thresholds on a bare SwipeTouchListener.
 */
package com.ixritro.lovequotes;

import static com.ixritro.lovequotes.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.cropimage.CropImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.quotes.db.AppConstant;
import app.quotes.db.Quote;
import app.quotes.db.SwipeTouchListener;

/** Job 7: the editor's controls, and the swipe rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private EditActivity editor;

    @Before
    public void setUp() throws Exception {
        // Must run first: it copies the bundled database and sets AppConstant's preferences and
        // width.
        installed();
        AppConstant.quotes = new ArrayList<>(Arrays.asList(new Quote(1, "first", 0), new Quote(2, "second", 0), new Quote(3, "third", 0)));
        // With index 1 the editor opens on the middle quote, leaving one quote on each side for
        // the swipe test.
        AppConstant.mode = 1;
        editor = Robolectric.buildActivity(EditActivity.class).setup().get();
    }

    private <T extends View> T view(int id) {
        return editor.findViewById(id);
    }

    private CustomTextView quote() {
        return view(R.id.quote);
    }

    private String quoteText() {
        return quote().getText().toString();
    }

    private boolean placedAt(int rule) {
        // getRule gives 0 for a rule that is not set, so any other value means the quote sits at
        // that placement.
        return ((RelativeLayout.LayoutParams) quote().getLayoutParams()).getRule(rule) != 0;
    }

    private void click(int id) {
        // Looks the button up from the decor view, so any view in the window can be tapped by id.
        tap(editor.getWindow().getDecorView(), id);
    }

    /** A straight drag from (x0, y0) by (dx, dy) over the given time, as touch events. */
    static boolean fling(View.OnTouchListener listener, View view, float dx, float dy, long millis) {
        // Eleven events at equal steps in time and space: down at (150, 200), nine moves, and up
        // at (150 + dx, 200 + dy) after millis.
        long down = SystemClock.uptimeMillis();
        boolean handled = false;
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + millis * step / 10, action, 150 + dx * step / 10, 200 + dy * step / 10, 0);
            handled = listener.onTouch(view, event);
        }
        // Returns only the answer to the last event, the up.
        return handled;
    }

    @Test
    public void theEditorPlacesStylesAndSavesTheQuoteOnABackground() throws Exception {
        assertEquals("second", quoteText());
        assertTrue(placedAt(RelativeLayout.CENTER_IN_PARENT));
        // The layout button cycles centre, bottom, top and back to centre.
        click(R.id.layoutBtn);
        assertTrue(placedAt(RelativeLayout.ALIGN_PARENT_BOTTOM));
        click(R.id.layoutBtn);
        assertTrue(placedAt(RelativeLayout.ALIGN_PARENT_TOP));
        click(R.id.layoutBtn);
        assertTrue(placedAt(RelativeLayout.CENTER_IN_PARENT));

        click(R.id.bgBtn);
        assertEquals(View.VISIBLE, view(R.id.bg_Layout).getVisibility());
        // Row 2 is the third background; choosing it sets b3 and closes the panel.
        tap(row(view(R.id.bgRecyclerview), 2), R.id.bgitem);
        assertEquals(R.drawable.b3, shadowOf(view(R.id.bg).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, view(R.id.bg_Layout).getVisibility());

        click(R.id.stylesBtn);
        assertEquals(View.VISIBLE, view(R.id.styles_Layout).getVisibility());
        // The third style row sets both the text colour and the custom view's stroke colour.
        tap(row(view(R.id.stylesRecyclerview), 2), R.id.style);
        assertEquals(Color.parseColor("#FBFF00"), quote().getCurrentTextColor());
        assertEquals(Color.parseColor("#FF0F00"), quote().strokeColor);

        click(R.id.sizeBtn);
        // Opening the size panel closes the styles panel.
        assertEquals(View.GONE, view(R.id.styles_Layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.size_Layout).getVisibility());
        tap(row(view(R.id.sizeRecyclerview), 1), R.id.style);
        // Row 1 gives 22 sp, which getTextSize reports in pixels, so the expected value is
        // multiplied by scaledDensity.
        assertEquals(22f * editor.getResources().getDisplayMetrics().scaledDensity, quote().getTextSize(), 0.01);

        click(R.id.doneBtn);
        // Done saves the composed image as save1.jpg in the cache dir and opens the share screen.
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new File(editor.getCacheDir(), "save1.jpg").length() > 0);

        // Back from the editor returns RESULT_OK to the activity that started it.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    @Test
    public void swipesWalkTheQuotesAndMoveThemUpAndDown() {
        // The swipes are fed straight to the background's listener rather than through the view's
        // event dispatch.
        View.OnTouchListener swipes = shadowOf((View) view(R.id.bg)).getOnTouchListener();
        // A left swipe of 200 pixels in 100 ms steps forward from "second" to "third". A second
        // one wraps round to "first", and a right swipe steps back to "third".
        fling(swipes, view(R.id.bg), -200, 0, 100);
        assertEquals("third", quoteText());
        fling(swipes, view(R.id.bg), -200, 0, 100);
        assertEquals("first", quoteText());
        fling(swipes, view(R.id.bg), 200, 0, 100);
        assertEquals("third", quoteText());

        // Up from the centre moves the quote to the top, layout mode 2. Down then steps back
        // through the centre to the bottom, mode 1, and up from the bottom gives mode 3.
        fling(swipes, view(R.id.bg), 0, -200, 100);
        assertTrue(placedAt(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(2, editor.getLayoutMode());
        fling(swipes, view(R.id.bg), 0, 200, 100);
        assertTrue(placedAt(RelativeLayout.CENTER_IN_PARENT));
        fling(swipes, view(R.id.bg), 0, 200, 100);
        assertTrue(placedAt(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(1, editor.getLayoutMode());
        fling(swipes, view(R.id.bg), 0, -200, 100);
        assertEquals(3, editor.getLayoutMode());
    }

    @Test
    public void aFlingCountsOnlyPastAHundredPixelsAndAHundredPixelsASecond() {
        List<String> got = new ArrayList<>();
        SwipeTouchListener plain = new SwipeTouchListener(editor) {
            @Override public void onSwipeLeft() { got.add("left"); }
            @Override public void onSwipeRight() { got.add("right"); }
        };
        View view = new View(editor);
        // 150 pixels in 100 ms is 1500 pixels a second, mostly sideways, so both directions count
        // as swipes.
        assertTrue(fling(plain, view, 150, 40, 100));
        assertTrue(fling(plain, view, -150, -40, 100));
        // 90 pixels falls short of the hundred-pixel distance even though the movement is fast.
        assertFalse(fling(plain, view, 90, 0, 50));
        // 150 pixels over 1.9 s is about 79 pixels a second, under the speed floor.
        assertFalse(fling(plain, view, 150, 0, 1900));
        assertEquals(Arrays.asList("right", "left"), got);
        // vertical swipes need an EditSwipeListener: without one the fling is not handled
        assertFalse(fling(plain, view, 0, 150, 100));
    }

    @Test
    public void aPickedPhotoIsCroppedAndBecomesTheBackground() throws Exception {
        // A 400 by 300 picture, wider than 2:3, so the crop frame is set by its height.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.RED);
        File picked = new File(editor.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(R.id.galleryBtn);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back the picked file as the gallery would; the editor answers by starting the crop
        // screen.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        // The crop works on photo.jpg in the editor's cache dir, not on the picked file, with a
        // 2:3 frame.
        assertEquals(new File(editor.getCacheDir(), "photo.jpg").getPath(), crop.getStringExtra("image-path"));
        assertEquals(2, crop.getIntExtra("aspectX", 0));
        assertEquals(3, crop.getIntExtra("aspectY", 0));

        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        cropper.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The crop screen's result is passed back to the editor by hand, as Android would on
        // return.
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        Bitmap background = ((BitmapDrawable) view(R.id.bg).getBackground()).getBitmap();
        // The saved crop keeps the untouched starting frame: min(400, 300 * 2 / 3) * 0.8 = 160
        // wide and 160 * 3 / 2 = 240 high.
        assertEquals(160, background.getWidth());
        assertEquals(240, background.getHeight());
    }
}
