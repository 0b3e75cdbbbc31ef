/*
 * Tests ShareActivity, which shows save1.jpg from the app's cache directory. setUp writes a known
 * 200×300 JPEG there before building the activity. The tests check the shown bitmap, the multipart
 * upload whose saved size the server records, and the two share routes, which both carry the
 * file's FileProvider content URI. They also check that home clears back to MainActivity and that
 * back finishes the screen.
 */
package com.ixritro.lovequotes;

import static com.ixritro.lovequotes.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Job 9: the share screen shows the picture, uploads it and shares it. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Built in setUp only after the picture file exists, so the screen loads that file.
     */
    private ShareActivity share;
    /**
     * Kept so that its byte length can be matched against the size the server records for the
     * upload.
     */
    private File picture;

    @Before
    public void setUp() throws Exception {
        installed();
        picture = new File(context().getCacheDir(), "save1.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The width of 200 is checked on the shown bitmap. Quality 75 affects only the byte
            // count, which the upload check reads from the file itself.
            Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 75, out);
        }
        share = Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Test
    public void theSharedPictureIsShownUploadedAndSentWithTheStoreLink() throws Exception {
        // The picture is set as the photo view's background, not as an image source.
        assertEquals(200, ((BitmapDrawable) share.findViewById(R.id.photo).getBackground()).getBitmap().getWidth());
        assertEquals("Share your picture", ((TextView) share.findViewById(R.id.titletxt)).getText().toString());

        serverUp();
        share.findViewById(R.id.uploadBtn).performClick();
        assertEquals("Thank you for uploading.", ShadowToast.getTextOfLatestToast());
        // The server saves each file part and records it as "path (N bytes)", so matching "(length
        // bytes)" shows that the full file arrived.
        serverGot("publisher.example/api/upload.php", "appname=Love Quotes (1.0)", "packagename=com.ixritro.lovequotes",
                "(" + picture.length() + " bytes)");

        // Both share routes must send this URI as the stream: the file provider authority under
        // its cache path, for the same save1.jpg.
        Uri uri = Uri.parse("content://com.ixritro.lovequotes.fileprovider/cache/save1.jpg");
        share.findViewById(R.id.whatsappBtn).performClick();
        // As on the quote rows, the first tap without the messaging app gives the toast, and after
        // install the intent is pinned to com.whatsapp.
        assertEquals("Whatsapp is not installed in your mobile.", ShadowToast.getTextOfLatestToast());
        installWhatsapp();
        share.findViewById(R.id.whatsappBtn).performClick();
        Intent whatsapp = shadowOf(share).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(uri, whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.ixritro.lovequotes"));

        share.findViewById(R.id.shareBtn).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The general share sends a chooser whose wrapped intent carries the same stream URI.
        assertEquals(uri, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeReturnsToTheCategoriesAndBackLeaves() {
        share.findViewById(R.id.home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The mask isolates the clear-top bit, so other flags on the intent don't affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        share.onBackPressed();
        // Back finishes the share screen.
        assertTrue(share.isFinishing());
    }
}
