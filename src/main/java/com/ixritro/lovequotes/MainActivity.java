/*
 * Builds the home screen: a banner ad, a category list, a three-column grid of apps, and an exit
 * panel that replaces the main layout when back is pressed. onCreate stores shared preferences and
 * the screen width in AppConstant and loads categories through DbManager. It then attaches
 * CategoryAdapter and AppsAdapter, both given navigationListener, which opens a category in
 * QuoteListActivity or an app's store page. The favourite and exit-panel buttons get
 * ButtonClickHandler instances with codes 0 to 3, which reach back into this activity through
 * findCachedView. Errors are sent to ErrorReporter and not rethrown.
 */
package com.ixritro.lovequotes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import androidx.appcompat.app.AppCompatActivity;

import app.quotes.db.App;
import app.quotes.db.AppConstant;
import app.quotes.db.AppsAdapter;
import app.quotes.db.CategoryAdapter;
import app.quotes.db.DbManager;
import app.quotes.db.ErrorReporter;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Covers the raw HashMap used for viewCache.
 */
@SuppressWarnings("unchecked")
public final class MainActivity extends AppCompatActivity {
    /**
     * Kept in a field because onBackPressed refreshes it each time the exit panel opens.
     */
    public AppsAdapter appsAdapter;
    /**
     * Also read through ButtonClickHandler, which looks up mainlayout and exitlayout via
     * findCachedView.
     */
    public HashMap viewCache;

    /**
     * Given to both CategoryAdapter and AppsAdapter in onCreate.
     */
    public final MainNavigationListener navigationListener = new MainNavigationListener() {
        @Override
        public void openCategory(String cat, String name) {
            Intrinsics.checkNotNullParameter(cat, "cat");
            Intrinsics.checkNotNullParameter(name, "title");
            try {
                Intent resultsIntent = new Intent(MainActivity.this, QuoteListActivity.class);
                // QuoteListActivity receives the category key and the screen title as extras named
                // category and title, and is started for a result with request code 1.
                resultsIntent.putExtra("category", cat);
                resultsIntent.putExtra("title", name);
                startActivityForResult(resultsIntent, 1);
            } catch (Exception e) {
                new ErrorReporter().execute("MainActivity - nextScreen", e.getLocalizedMessage());
            }
            return;
        }

        @Override
        public void openApp(App app) {
            Intrinsics.checkNotNullParameter(app, "app");
            try {
                // Same two-step pattern as rating: first a VIEW intent pinned to
                // com.android.vending, then a plain VIEW intent for app.url on
                // ActivityNotFoundException. A failure of the second try is reported under the
                // same tag.
                Intent myAppLinkToMarket = new Intent("android.intent.action.VIEW");
                myAppLinkToMarket.setData(Uri.parse(app.url));
                myAppLinkToMarket.setPackage("com.android.vending");
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException anfe) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(app.url)));
                } catch (Exception e) {
                    new ErrorReporter().execute("MainActivity - appClick", e.getLocalizedMessage());
                }
            } catch (Exception e) {
                new ErrorReporter().execute("MainActivity - appClick", e.getLocalizedMessage());
            }
            return;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_main);
            // Ads are initialised before the banner below requests its first ad.
            MobileAds.initialize(this);
            ((AdView) findCachedView(R.id.mAdView)).loadAd(new AdRequest.Builder().build());
            // Preferences are named after the package, in private mode, and stored in
            // AppConstant before any other code here uses them.
            SharedPreferences pref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(pref, "getSharedPreferences(pac…me, Context.MODE_PRIVATE)");
            AppConstant.setPreferences(pref);
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = getWindowManager();
            Intrinsics.checkNotNullExpressionValue(windowManager, "windowManager");
            windowManager.getDefaultDisplay().getMetrics(dm);
            // Full screen width in pixels, kept in AppConstant.baseWidth; the favourite button
            // size below is derived from it.
            AppConstant.baseWidth = dm.widthPixels;
            TextView titleView = (TextView) findCachedView(R.id.titletxt);
            Intrinsics.checkNotNullExpressionValue(titleView, "titletxt");
            titleView.setText("Love Quotes");
            // One eighth of the width by integer division: on a 1080 px wide screen, favbtn
            // becomes 135 by 135 px.
            int size1 = AppConstant.baseWidth / 8;
            ImageView favView = (ImageView) findCachedView(R.id.favbtn);
            Intrinsics.checkNotNullExpressionValue(favView, "favbtn");
            favView.getLayoutParams().width = size1;
            favView = (ImageView) findCachedView(R.id.favbtn);
            Intrinsics.checkNotNullExpressionValue(favView, "favbtn");
            favView.getLayoutParams().height = size1;
            ((ImageView) findCachedView(R.id.favbtn)).setOnClickListener(new ButtonClickHandler(0, this));
            DbManager db = new DbManager(this);
            db.open();
            // Categories are loaded and the database is closed before CategoryAdapter is created.
            db.loadCategories();
            db.close();
            ((Button) findCachedView(R.id.yes)).setOnClickListener(new ButtonClickHandler(1, this));
            ((Button) findCachedView(R.id.no)).setOnClickListener(new ButtonClickHandler(2, this));
            ((Button) findCachedView(R.id.rateit)).setOnClickListener(new ButtonClickHandler(3, this));
            ((RecyclerView) findCachedView(R.id.categoryRecyclerview)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            ((RecyclerView) findCachedView(R.id.categoryRecyclerview)).setAdapter(new CategoryAdapter(this, this.navigationListener));
            ((RecyclerView) findCachedView(R.id.appsRecyclerView)).setLayoutManager(new GridLayoutManager(this, 3));
            // appsRecyclerView was given a three-column GridLayoutManager just above, so apps
            // appear three per row.
            this.appsAdapter = new AppsAdapter(this, this.navigationListener);
            RecyclerView appsRecyclerView = (RecyclerView) findCachedView(R.id.appsRecyclerView);
            AppsAdapter appsAdapter = this.appsAdapter;
            if (appsAdapter != null) {
                appsRecyclerView.setAdapter(appsAdapter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("appsAdapter");
                throw null;
            }
        } catch (Exception e) {
            // Any failure skips the remaining setup. appsAdapter can then stay null, and
            // onBackPressed reaches its appsAdapter check, throws and only reports.
            new ErrorReporter().execute("MainActivity-onCreate", e.getLocalizedMessage());
        }
    }

    // Caches view lookups by id.
    public View findCachedView(int integer) {
        // Same lazy cache as in FavListActivity. A null from findViewById is stored but still
        // reads back as a miss, so that id is looked up again next time.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(integer));
        if (view != null) {
            return view;
        }
        view = findViewById(integer);
        this.viewCache.put(Integer.valueOf(integer), view);
        return view;
    }

    @Override
    public void onBackPressed() {
        try {
            // Back works as a two-state toggle: from the main screen it opens the exit panel, and
            // from the exit panel it returns to the main screen. This method never calls finish or
            // super, so leaving goes through the yes button.
            RelativeLayout mainlayout = (RelativeLayout) findCachedView(R.id.mainlayout);
            Intrinsics.checkNotNullExpressionValue(mainlayout, "mainlayout");
            // If the main layout is hidden, back brings it back and hides the exit panel.
            if (mainlayout.getVisibility() != View.VISIBLE) {
                mainlayout = (RelativeLayout) findCachedView(R.id.mainlayout);
                Intrinsics.checkNotNullExpressionValue(mainlayout, "mainlayout");
                mainlayout.setVisibility(View.VISIBLE);
                RelativeLayout exitlayout = (RelativeLayout) findCachedView(R.id.exitlayout);
                Intrinsics.checkNotNullExpressionValue(exitlayout, "exitlayout");
                exitlayout.setVisibility(View.GONE);
                return;
            }
            mainlayout = (RelativeLayout) findCachedView(R.id.mainlayout);
            Intrinsics.checkNotNullExpressionValue(mainlayout, "mainlayout");
            // The apps grid is refreshed just before the exit panel becomes visible.
            mainlayout.setVisibility(View.GONE);
            AppsAdapter appsAdapter = this.appsAdapter;
            if (appsAdapter != null) {
                appsAdapter.notifyDataSetChanged();
                RelativeLayout exitlayout = (RelativeLayout) findCachedView(R.id.exitlayout);
                Intrinsics.checkNotNullExpressionValue(exitlayout, "exitlayout");
                exitlayout.setVisibility(View.VISIBLE);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("appsAdapter");
            throw null;
        } catch (Exception e) {
            // A failure is only reported; back is consumed and the activity stays open.
            new ErrorReporter().execute("MainActivity-onBackPressed", e.getLocalizedMessage());
        }
    }

    /**
     * Navigation callbacks for the adapters: openCategory takes a category key and a title, and
     * openApp takes an App whose url field is opened.
     */
    public interface MainNavigationListener {
        void openCategory(String cat, String title);

        void openApp(App app);
    }
}
