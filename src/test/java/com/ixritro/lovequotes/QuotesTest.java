/*
 * Tests QuoteListActivity and FavListActivity against the quotes database that installed() puts in
 * place before each test. openCategory builds the list screen with the same category and title
 * extras the home screen sends. bookmarkInDatabase reads the bookmark column straight from the
 * lovequotes table, so a test can see what a tap wrote. icon tells which drawable resource a row's
 * bookmark image came from. Each test also checks the shared AppConstant lists the screens keep.
 */
package com.ixritro.lovequotes;

import static com.ixritro.lovequotes.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.quotes.db.AppConstant;
import app.quotes.db.Quote;

/** Jobs 5 and 6: a category's quotes and the favourites, with their four row actions. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    @Before
    public void setUp() throws Exception {
        installed();
    }

    private static QuoteListActivity openCategory(String category, String title) {
        Intent open = new Intent(context(), QuoteListActivity.class).putExtra("category", category).putExtra("title", title);
        return Robolectric.buildActivity(QuoteListActivity.class, open).setup().get();
    }

    private static int bookmarkInDatabase(int id) {
        // Flag 0 opens the app's own database file read-write. The cursor closes through
        // try-with-resources, and the finally block closes the database even if the query throws.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context().getDatabasePath("quotes").getPath(), null, 0);
        try (Cursor c = db.rawQuery("select bookmark from lovequotes where id = ?", new String[]{"" + id})) {
            // The result of moveToFirst is not checked, so an id with no row makes getInt throw
            // instead of returning a value.
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    private static int icon(android.view.View row) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, which tests
        // compare with fav_sel and fav_unsel.
        return shadowOf(((ImageView) row.findViewById(R.id.bookmark)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aCategoryListsItsQuotesUnderItsTitleAndEachRowShares() throws Exception {
        QuoteListActivity list = openCategory("missyou", "Missing You");
        assertEquals("Missing You", ((TextView) list.findViewById(R.id.titletxt)).getText().toString());
        RecyclerView quotes = list.findViewById(R.id.quoteRecyclerview);
        // The missyou category holds three quotes, and row 1's text is used for every share check
        // below.
        assertEquals(3, quotes.getAdapter().getItemCount());
        String text = ((TextView) row(quotes, 1).findViewById(R.id.quote)).getText().toString();
        assertEquals("Every empty chair reminds me of you.", text);

        // Without the messaging app installed, the tap only shows a toast. After installWhatsapp
        // the same tap starts an intent pinned to com.whatsapp.
        tap(row(quotes, 1), R.id.whatsappshare);
        assertEquals("Whatsapp is not installed in your mobile.", ShadowToast.getTextOfLatestToast());
        installWhatsapp();
        tap(row(quotes, 1), R.id.whatsappshare);
        Intent whatsapp = shadowOf(list).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // The shared text is the quote, then " \n for more \n", then the store link; startsWith
        // allows anything that follows.
        assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).startsWith(text + " \n for more \nhttps://play.google.com/store/apps/details?id=com.ixritro.lovequotes"));

        tap(row(quotes, 1), R.id.share);
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps a send intent in a chooser, and the wrapped intent's text begins with the
        // quote.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith(text));

        tap(row(quotes, 2), R.id.imageeditbtn);
        assertEquals(EditActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The editor finds its quote as AppConstant.quotes.get(AppConstant.mode), so the tap must
        // leave that pointing at row 2's quote.
        assertEquals("Miles apart, but never out of my heart.", AppConstant.quotes.get(AppConstant.mode).text);
    }

    @Test
    public void theBookmarkToggleWritesTheRowTheIconAndTheSharedList() throws Exception {
        QuoteListActivity list = openCategory("romantic", "Romantic Quotes");
        RecyclerView quotes = list.findViewById(R.id.quoteRecyclerview);
        // The row's Quote is taken before any tap so that its id can query the database after each
        // toggle.
        Quote second = AppConstant.quotes.get(1);
        assertEquals(R.drawable.fav_unsel, icon(row(quotes, 1)));

        tap(row(quotes, 1), R.id.bookmark);
        assertEquals("Added to favorite list.", ShadowToast.getTextOfLatestToast());
        // The first tap writes bookmark 1 for this id only (row 0 stays 0) and updates both the
        // row icon and the shared list entry.
        assertEquals(1, bookmarkInDatabase(second.id));
        assertEquals(R.drawable.fav_sel, icon(row(quotes, 1)));
        assertEquals(1, AppConstant.quotes.get(1).bookmark);
        assertEquals(0, bookmarkInDatabase(AppConstant.quotes.get(0).id));

        // A second tap undoes all three: the database value, the icon and the list entry go back
        // to 0.
        tap(row(quotes, 1), R.id.bookmark);
        assertEquals("Removed from favorite list.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, bookmarkInDatabase(second.id));
        assertEquals(R.drawable.fav_unsel, icon(row(quotes, 1)));
        assertEquals(0, AppConstant.quotes.get(1).bookmark);
    }

    @Test
    public void favouritesListTheBookmarkedNewestFirstWithTheSameActions() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context().getDatabasePath("quotes").getPath(), null, 0);
        // Bookmarks are set directly on ids 2 and 9, with id 9 given the later datetime, so
        // newest-first puts id 9 at row 0 and id 2 at row 1.
        db.execSQL("update lovequotes set bookmark = 1, datetime = ? where id = ?", new Object[]{"2026-01-01 10:00:00", 2});
        db.execSQL("update lovequotes set bookmark = 1, datetime = ? where id = ?", new Object[]{"2026-03-01 10:00:00", 9});
        db.close();
        FavListActivity favourites = Robolectric.buildActivity(FavListActivity.class).setup().get();
        assertEquals("Favorite Messages", ((TextView) favourites.findViewById(R.id.titletxt)).getText().toString());
        RecyclerView quotes = favourites.findViewById(R.id.quoteRecyclerview);
        assertEquals(2, quotes.getAdapter().getItemCount());
        assertEquals("Every empty chair reminds me of you.", ((TextView) row(quotes, 0).findViewById(R.id.quote)).getText().toString());
        // Favourites rows start with the selected bookmark icon.
        assertEquals(R.drawable.fav_sel, icon(row(quotes, 0)));

        tap(row(quotes, 1), R.id.share);
        assertTrue(((Intent) shadowOf(favourites).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT).startsWith("You are the place my heart calls home."));
        installWhatsapp();
        tap(row(quotes, 1), R.id.whatsappshare);
        assertEquals("com.whatsapp", shadowOf(favourites).getNextStartedActivity().getPackage());

        // Opening a category in between loads a different quote list. The edit tap must still
        // point AppConstant.quotes and mode back at the favourite's quote.
        openCategory("friendship", "Friendship Quotes");
        tap(row(quotes, 1), R.id.imageeditbtn);
        assertEquals(EditActivity.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
        assertEquals("You are the place my heart calls home.", AppConstant.quotes.get(AppConstant.mode).text);

        // Unmarking row 0 (id 9) writes 0 and swaps the icon. The entry stays first in
        // getFavoriteQuotes with bookmark 0 instead of being dropped.
        tap(row(quotes, 0), R.id.bookmark);
        assertEquals(0, bookmarkInDatabase(9));
        assertEquals(R.drawable.fav_unsel, icon(row(quotes, 0)));
        assertEquals(0, AppConstant.INSTANCE.getFavoriteQuotes().get(0).bookmark);

        // Back finishes the favourites screen.
        favourites.onBackPressed();
        assertTrue(favourites.isFinishing());
    }
}
