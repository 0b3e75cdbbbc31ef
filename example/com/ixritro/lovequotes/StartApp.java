package com.ixritro.lovequotes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import server.StandInServer;

/**
 * The README's start: Robolectric hosts the app. With the stand-in server up, this launches
 * SplashActivity as Android does, lets its time pass, starts the activity it asks for, and prints
 * what the home screen shows; back then shows the exit panel with the more-apps grid.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pass(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", opens " + next.getComponent().getShortClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        pass(500);
        System.out.println("title: " + ((TextView) main.findViewById(R.id.titletxt)).getText());
        RecyclerView categories = main.findViewById(R.id.categoryRecyclerview);
        for (int i = 0; i < categories.getChildCount(); i++) {
            System.out.println("  category: " + ((TextView) categories.getChildAt(i).findViewById(R.id.category)).getText());
        }
        main.onBackPressed();
        pass(1500);
        RecyclerView apps = main.findViewById(R.id.appsRecyclerView);
        System.out.println("exit panel shown: " + (main.findViewById(R.id.exitlayout).getVisibility() == View.VISIBLE));
        for (int i = 0; i < apps.getChildCount(); i++) {
            View app = apps.getChildAt(i);
            System.out.println("  more apps: " + ((TextView) app.findViewById(R.id.appname)).getText()
                    + (((ImageView) app.findViewById(R.id.appicon)).getDrawable() != null ? " (icon shown)" : " (no icon)"));
        }
    }

    /** Lets time pass for the app's main thread and its background work alike. */
    private static void pass(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
