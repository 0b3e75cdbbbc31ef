/*
 * Drives the launch, home, more-apps, exit-panel and rating flows through Robolectric. The launch
 * test runs SplashActivity with the server up and checks what launch leaves behind: the stored
 * package, a non-empty copied database, the three feed entries, and a view record posted to the
 * publisher host. It then advances the main looper to see MainActivity start. The other tests put
 * the app in its installed state, act on MainActivity's views, and read the intents it started
 * from the activity's shadow.
 */
package com.ixritro.lovequotes;

import static com.ixritro.lovequotes.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.quotes.db.AppConstant;

/** Jobs 1 to 4: launch, categories, more apps, exit panel and rating. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launchStoresTheAppCopiesTheDatabaseReadsTheFeedPostsAViewAndOpensHome() throws Exception {
        serverUp();
        // Clears the shared list so the count of 3 below counts only entries read during this
        // launch.
        AppConstant.apps.clear();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Recorded lines are host, then path, then decoded fields, so startsWith confirms the view
        // went to the publisher host.
        assertTrue(serverGot("/api/view.php", "appname=Love Quotes (1.0)", "packagename=com.ixritro.lovequotes").startsWith("publisher.example"));
        assertEquals("com.ixritro.lovequotes", AppConstant.getPreferences().getString("package", ""));
        // A non-zero file length shows that the quotes database was copied into place during
        // launch.
        assertTrue(splash.getDatabasePath("quotes").length() > 0);
        assertEquals("Birthday Wishes", AppConstant.apps.get(0).name);
        assertEquals("https://publisher.example/icons/jokes.png", AppConstant.apps.get(1).iconUrl);
        assertEquals(3, AppConstant.apps.size());

        // Advancing the main looper's clock by 2.5 s runs the delayed start posted by the splash
        // screen; the assert then finds MainActivity's intent and the splash finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeListsTheCategoriesInRankOrderAndATapOpensTheQuoteList() throws Exception {
        installed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Love Quotes", ((TextView) main.findViewById(R.id.titletxt)).getText().toString());
        RecyclerView categories = main.findViewById(R.id.categoryRecyclerview);
        // Three categories appear; the loop checks each row's label in the expected rank order.
        assertEquals(3, categories.getAdapter().getItemCount());
        String[] titles = {"Romantic Quotes", "Missing You", "Friendship Quotes"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) row(categories, i).findViewById(R.id.category)).getText().toString());
        }
        row(categories, 1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(QuoteListActivity.class.getName(), open.getComponent().getClassName());
        // A tap passes the category key and its display title as extras; QuoteListActivity is
        // opened with this same pair in QuotesTest.
        assertEquals("missyou", open.getStringExtra("category"));
        assertEquals("Missing You", open.getStringExtra("title"));
    }

    @Test
    public void moreAppsShowTheFeedWithIconsAndATapOpensTheStore() throws Exception {
        serverUp();
        // The launch fills AppConstant.apps from the served feed, and the more-apps list below
        // shows those entries.
        Robolectric.buildActivity(SplashActivity.class).setup();
        serverGot("/api/view.php");
        installed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back first shows the exit panel, as the next test checks, and only then is the apps list
        // read.
        main.onBackPressed();
        RecyclerView apps = main.findViewById(R.id.appsRecyclerView);
        // The wait needs both three rows and a drawable on the last row's icon, because the icons
        // arrive from their URLs after the rows are bound.
        waitFor(() -> apps.getChildCount() == 3 && ((ImageView) row(apps, 2).findViewById(R.id.appicon)).getDrawable() != null, "the icons");
        assertEquals("Sad Poems", ((TextView) row(apps, 2).findViewById(R.id.appname)).getText().toString());

        row(apps, 0).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The first tap is pinned to the store package com.android.vending and opens the app's
        // details page by its id.
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.birthdaywishes", store.getDataString());

        // without the store app, the same URL goes to whatever views it
        Intent plain = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstant.apps.get(1).url));
        // The browser entry is registered only for the unpinned VIEW intent. checkActivities(true)
        // makes starting an unresolvable intent throw, so the pinned store intent fails and the
        // app falls back to the plain one.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(plain, browser);
        shadowOf(main.getApplication()).checkActivities(true);
        row(apps, 1).performClick();
        store = shadowOf(main).getNextStartedActivity();
        // The fallback carries no package but the same data URI as the feed entry's url.
        assertNull(store.getPackage());
        assertEquals(plain.getData(), store.getData());
    }

    @Test
    public void backShowsTheExitPanelWhoseButtonsStayRateAndExit() throws Exception {
        installed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mainLayout = main.findViewById(R.id.mainlayout), exitLayout = main.findViewById(R.id.exitlayout);
        // Back toggles between the two layouts: the first press hides the main layout and shows
        // the exit panel, and the second press restores both.
        main.onBackPressed();
        assertEquals(View.GONE, mainLayout.getVisibility());
        assertEquals(View.VISIBLE, exitLayout.getVisibility());
        main.onBackPressed();
        assertEquals(View.VISIBLE, mainLayout.getVisibility());
        assertEquals(View.GONE, exitLayout.getVisibility());

        main.onBackPressed();
        // "No" closes the panel just as a second back press does.
        main.findViewById(R.id.no).performClick();
        assertEquals(View.VISIBLE, mainLayout.getVisibility());
        assertEquals(View.GONE, exitLayout.getVisibility());

        main.onBackPressed();
        // Rate opens the app's own store page pinned to the store package, and it also closes the
        // panel, leaving the main layout visible.
        main.findViewById(R.id.rateit).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.ixritro.lovequotes", rate.getDataString());
        assertEquals("com.android.vending", rate.getPackage());
        assertEquals(View.VISIBLE, mainLayout.getVisibility());

        // The favourites button opens FavListActivity.
        main.findViewById(R.id.favbtn).performClick();
        assertEquals(FavListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.onBackPressed();
        // "Yes" finishes the home activity.
        main.findViewById(R.id.yes).performClick();
        assertTrue(main.isFinishing());
    }
}
