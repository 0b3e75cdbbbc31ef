/*
 * Startup screen that hands the app's private SharedPreferences to AppConstant and records the
 * package name, app name and version name in them. It then starts AppsXmlParser and, after 2.5
 * seconds, opens MainActivity and finishes itself. The delayed navigation is scheduled only if
 * every earlier step succeeds; otherwise the exception is reported and the splash stays on screen.
 */
package com.ixritro.lovequotes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.quotes.db.AppsXmlParser;
import app.quotes.db.AppConstant;
import app.quotes.db.ErrorReporter;

import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        try {
            setContentView(R.layout.activity_splash);
            // The preferences file is named after the package and opened in private mode.
            SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(pac\u2026me, Context.MODE_PRIVATE)");
            // This must run before the getPreferences calls that follow, which read back the
            // instance stored here.
            AppConstant.setPreferences(sharedPreferences);
            // Each value uses its own edit and apply; apply writes to disk asynchronously and does
            // not report failure.
            AppConstant.getPreferences().edit().putString("package", getPackageName()).apply();
            AppConstant.getPreferences().edit().putString("appname", getResources().getString(R.string.app_name)).apply();
            // Looking up this app's own package throws NameNotFoundException only in unusual
            // states, and that exception lands in the catch block.
            AppConstant.getPreferences().edit().putString("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName).apply();
            new AppsXmlParser(this).execute(new String[]{""});
            // The no-argument Handler is bound to the current thread's looper, which is the main
            // thread in onCreate, so the Runnable runs on the UI thread after 2500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    SplashActivity.this.finish();
                }
            }, 2500L);
        } catch (Exception e) {
            new ErrorReporter().execute(new String[]{"SplashActivity-onCreate", e.getLocalizedMessage()});

        }
    }
}
