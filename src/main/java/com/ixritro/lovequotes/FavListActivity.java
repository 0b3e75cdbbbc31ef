/*
 * Shows the favourite quotes in a vertical RecyclerView and handles the actions taken on each
 * quote. onCreate loads favourites through DbManager before building the QuoteAdapter, which is
 * given quoteListener for WhatsApp share, generic share, bookmark toggle and edit. An interstitial
 * ad is loaded during onCreate and used by onBackPressed. Each step catches its own exceptions and
 * sends a tag plus the exception message to ErrorReporter instead of rethrowing, so a failing
 * action leaves the screen open.
 */
package com.ixritro.lovequotes;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import app.quotes.db.AppConstant;
import app.quotes.db.DbManager;
import app.quotes.db.ErrorReporter;
import app.quotes.db.QuoteAdapter;
import app.quotes.db.Quote;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Lists the favorite quotes. On back, the activity may close through the listener's onAdClosed()
 * instead of finishing directly.
 */
@SuppressWarnings("unchecked")
public final class FavListActivity extends AppCompatActivity {
    /**
     * Null until onCreate reaches the adapter step.
     */
    public QuoteAdapter quoteAdapter;
    /**
     * Null until onCreate creates it; onBackPressed reads it to decide between showing the ad and
     * finishing.
     */
    public InterstitialAd interstitialAd;
    /**
     * Raw map from a boxed view id to the View found for it, filled by findCachedView.
     */
    public HashMap viewCache;

    /**
     * Passed to QuoteAdapter in onCreate. Each method rejects a null quote first, then reports any
     * exception instead of letting it reach the caller.
     */
    public final QuoteActionListener quoteListener = new QuoteActionListener() {
        @Override
        public void whatsappShare(Quote quote) {
            Intrinsics.checkNotNullParameter(quote, "quote");
            try {
                // The store URL for this package is appended below, giving the same message body
                // that share builds.
                String shareText = quote.text + " \n for more \n";
                boolean installed = false;
                // getPackageInfo throws NameNotFoundException when com.whatsapp is absent. That
                // leaves installed false, so the user gets the toast instead of a send intent.
                try {
                    getPackageManager().getPackageInfo("com.whatsapp", 0);
                    installed = true;
                } catch (PackageManager.NameNotFoundException notFound) {
                    // WhatsApp is not installed
                }
                if (installed) {
                    Intent whatsappIntent = new Intent("android.intent.action.SEND");
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.putExtra("android.intent.extra.TEXT", shareText + "https://play.google.com/store/apps/details?id=" + getPackageName());
                    whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(whatsappIntent);
                } else {
                    Toast.makeText(FavListActivity.this, "Whatsapp is not installed in your mobile.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                new ErrorReporter().execute("FavListActivity - whatsappShare", e.getLocalizedMessage());
            }
            return;
        }

        @Override
        public void bookmark(Quote quote) {
            Intrinsics.checkNotNullParameter(quote, "quote");
            try {
                int status;
                // Toggles the stored flag. A quote with bookmark 1 is written as 0, and any other
                // value, for example 0, is written as 1; the toast matches the new state.
                if (quote.bookmark == 1) {
                    Toast.makeText(FavListActivity.this, "Removed from favorite list.", Toast.LENGTH_LONG).show();
                    status = 0;
                } else {
                    Toast.makeText(FavListActivity.this, "Added to favorite list.", Toast.LENGTH_LONG).show();
                    status = 1;
                }
                // The database is opened for this single update and closed right after. An
                // exception between open and close skips close and goes straight to the report.
                DbManager dbManager = new DbManager(FavListActivity.this);
                dbManager.open();
                dbManager.updateBookmark(quote.id, status);
                dbManager.close();
            } catch (Exception e) {
                new ErrorReporter().execute("FavListActivity - bookmark", e.getLocalizedMessage());
            }
            return;
        }

        @Override
        public void share(Quote quote) {
            Intrinsics.checkNotNullParameter(quote, "quote");
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction("android.intent.action.SEND");
                sendIntent.putExtra("android.intent.extra.TEXT", (quote.text + " \n for more \n") + "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                // The chooser lets the user pick any app that accepts a text/plain SEND, rather
                // than one fixed target.
                startActivity(Intent.createChooser(sendIntent, "Send to..."));
            } catch (Exception e) {
                new ErrorReporter().execute("FavListActivity - share", e.getLocalizedMessage());
            }
            return;
        }

        @Override
        public void imageEdit(Quote quote) {
            Intrinsics.checkNotNullParameter(quote, "quote");
            try {
                Intent editIntent = new Intent(FavListActivity.this, EditActivity.class);
                // Besides this extra, EditActivity gets its list and start position through
                // AppConstant, so the two assignments below must run before the activity starts.
                editIntent.putExtra("quote", quote.text);
                // EditActivity shows AppConstant.quotes[AppConstant.mode], so it opens on this
                // favourite and swipes walk the favourites.
                AppConstant.INSTANCE.setQuotes(AppConstant.INSTANCE.getFavoriteQuotes());
                AppConstant.mode = AppConstant.quotes.indexOf(quote);
                startActivityForResult(editIntent, 1);
            } catch (Exception e) {
                new ErrorReporter().execute("FavListActivity - imageEdit", e.getLocalizedMessage());
            }
            return;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_favlist);
            ((AdView) findCachedView(R.id.mAdView)).loadAd(new AdRequest.Builder().build());
            DbManager dbManager = new DbManager(this);
            dbManager.open();
            // Favourites are loaded and the database is closed before the adapter is created
            // below.
            dbManager.loadFavQuotes();
            dbManager.close();
            TextView titleView = (TextView) findCachedView(R.id.titletxt);
            Intrinsics.checkNotNullExpressionValue(titleView, "titletxt");
            titleView.setText("Favorite Messages");
            ((RecyclerView) findCachedView(R.id.quoteRecyclerview)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            // The adapter is given quoteListener, which is how row actions reach the methods
            // above.
            this.quoteAdapter = new QuoteAdapter(this, this.quoteListener);
            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.quoteRecyclerview);
            QuoteAdapter quoteAdapter = this.quoteAdapter;
            if (quoteAdapter != null) {
                recyclerView.setAdapter(quoteAdapter);
                // The ad gets its unit id from a string resource and starts loading during
                // onCreate, so isLoaded() may already be true when back is pressed.
                this.interstitialAd = new InterstitialAd(this);
                InterstitialAd ad = this.interstitialAd;
                if (ad != null) {
                    ad.setAdUnitId(getResources().getString(R.string.admob_interstitialid));
                    InterstitialAd adForLoad = this.interstitialAd;
                    if (adForLoad != null) {
                        adForLoad.loadAd(new AdRequest.Builder().build());
                        InterstitialAd adForListener = this.interstitialAd;
                        if (adForListener != null) {
                            // The listener is attached after loadAd. Only onAdClosed acts, and the
                            // other two callbacks do nothing, so a failed load just leaves
                            // isLoaded() false.
                            adForListener.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // Closing here is how the activity ends when onBackPressed
                                    // takes the show() path.
                                    finish();
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdFailedToLoad(int p0) {
                                }
                            });
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("quoteAdapter");
                throw null;
            }
        } catch (Exception e) {
            // A failure at any step skips the rest, so interstitialAd can stay null; onBackPressed
            // then reports the error and finishes.
            new ErrorReporter().execute("FavListActivity - onCreate", e.getLocalizedMessage());
        }
    }

    @Override
    public void onBackPressed() {
        try {
            InterstitialAd ad = this.interstitialAd;
            if (ad != null) {
                // When isLoaded() is true, show() is called and the activity does not finish here. If
                // onCreate failed before interstitialAd was set, the exception below is reported
                // and the activity finishes.
                if (ad.isLoaded()) {
                    InterstitialAd loadedAd = this.interstitialAd;
                    if (loadedAd != null) {
                        loadedAd.show();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
                        throw null;
                    }
                }
                // The ad is not ready yet, so the activity closes without showing it.
                finish();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
            throw null;
        } catch (Exception e) {
            new ErrorReporter().execute("FavListActivity - onBackPressed", e.getLocalizedMessage());
            finish();
        }
    }

    // Caches view lookups by id.
    public View findCachedView(int integer) {
        // The map is created on the first call, so onCreate needs no setup for it.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A stored null counts as a miss, so an id that findViewById could not resolve is looked
        // up again on every call instead of being cached as absent.
        View view = (View) this.viewCache.get(Integer.valueOf(integer));
        if (view != null) {
            return view;
        }
        view = findViewById(integer);
        this.viewCache.put(Integer.valueOf(integer), view);
        return view;
    }

    /**
     * Actions on a single Quote, implemented by quoteListener and handed to QuoteAdapter.
     */
    public interface QuoteActionListener {
        void whatsappShare(Quote quote);

        void bookmark(Quote quote);

        void share(Quote quote);

        void imageEdit(Quote quote);
    }
}
