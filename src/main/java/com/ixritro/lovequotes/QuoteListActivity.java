/*
 * Shows one category's quotes and carries out the actions of their rows. onCreate loads the quotes
 * named by the category extra through DbManager, titles the screen from the title extra, and hands
 * the navigator to QuoteListAdapter. Row buttons call back into the navigator through
 * QuoteActionListener. The navigator shares the quote text with a store link, toggles its bookmark
 * in the database, or records the quote's position in AppConstant.quotes and opens the editor.
 */
package com.ixritro.lovequotes;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import app.quotes.db.AppConstant;
import app.quotes.db.DbManager;
import app.quotes.db.ErrorReporter;
import app.quotes.db.Quote;
import app.quotes.db.QuoteListAdapter;

/**
 * Lists the quotes of the category in the "category" extra under the "title" extra.
 */
public final class QuoteListActivity extends AppCompatActivity {

    /**
     * One navigator for the activity's lifetime, given to the adapter. Each method catches its own
     * exceptions and reports them to ErrorReporter instead of throwing into the click handler.
     */
    public final QuoteNavigator navigator = new QuoteNavigator() {
        @Override
        public void whatsappShare(Quote quote) {
            try {
                try {
                    // Asks the package manager for WhatsApp only to learn whether it is installed;
                    // a missing package ends the share with a toast.
                    getPackageManager().getPackageInfo("com.whatsapp", 0);
                } catch (PackageManager.NameNotFoundException notFound) {
                    Toast.makeText(QuoteListActivity.this, "Whatsapp is not installed in your mobile.", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                // Fixing the package sends the text straight to WhatsApp, with no chooser.
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.setType("text/plain");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText(quote));
                startActivity(whatsappIntent);
            } catch (Exception e) {
                new ErrorReporter().execute("QuoteListActivity - whatsappShare", e.getLocalizedMessage());
            }
        }

        @Override
        public void bookmark(Quote quote) {
            try {
                // Toggles: a stored 1 becomes 0, and any other value becomes 1.
                int status = quote.bookmark == 1 ? 0 : 1;
                // The toast shows before the write, so it appears even if the database update then
                // fails.
                Toast.makeText(QuoteListActivity.this, status == 0 ? "Removed from favorite list." : "Added to favorite list.", Toast.LENGTH_LONG).show();
                DbManager dbManager = new DbManager(QuoteListActivity.this);
                dbManager.open();
                // Only the database row changes here; the quote object's bookmark field keeps its
                // old value.
                dbManager.updateBookmark(quote.id, status);
                dbManager.close();
            } catch (Exception e) {
                new ErrorReporter().execute("QuoteListActivity - bookmark", e.getLocalizedMessage());
            }
        }

        @Override
        public void share(Quote quote) {
            try {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText(quote));
                sendIntent.setType("text/plain");
                // The chooser lets the user pick any app that accepts plain text.
                startActivity(Intent.createChooser(sendIntent, "Send to..."));
            } catch (Exception e) {
                new ErrorReporter().execute("QuoteListActivity - share", e.getLocalizedMessage());
            }
        }

        @Override
        public void imageEdit(Quote quote) {
            try {
                // The editor shows AppConstant.quotes[AppConstant.mode].
                AppConstant.mode = AppConstant.quotes.indexOf(quote);
                // indexOf matches by equals and gives -1 when the quote is not in
                // AppConstant.quotes.
                startActivityForResult(new Intent(QuoteListActivity.this, EditActivity.class), 1);
            } catch (Exception e) {
                new ErrorReporter().execute("QuoteListActivity - imageEdit", e.getLocalizedMessage());
            }
        }
    };

    private String shareText(Quote quote) {
        // The quote text, then a line break, "for more", and a Play Store link built from this
        // app's package name.
        return quote.text + " \n for more \n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One try covers the whole setup, so a failure at any step is reported and the steps after
        // it are skipped.
        try {
            setContentView(R.layout.activity_favlist);
            ((AdView) findViewById(R.id.mAdView)).loadAd(new AdRequest.Builder().build());
            DbManager dbManager = new DbManager(this);
            dbManager.open();
            // The quotes are read and the connection is closed before the adapter is built.
            dbManager.loadQuotes(getIntent().getStringExtra("category"));
            dbManager.close();
            ((TextView) findViewById(R.id.titletxt)).setText(getIntent().getStringExtra("title"));
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.quoteRecyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(new QuoteListAdapter(this, navigator));
        } catch (Exception e) {
            new ErrorReporter().execute("QuoteListActivity - onCreate", e.getLocalizedMessage());
        }
    }

    /**
     * The actions of a category quote row: the same as the favourites' ones.
     */
    public interface QuoteNavigator extends FavListActivity.QuoteActionListener {
    }
}
