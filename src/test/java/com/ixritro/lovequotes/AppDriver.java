package com.ixritro.lovequotes;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.quotes.db.AppConstant;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** What the tests share: the app's first-run state, time passing, taps and the stand-in server. */
final class AppDriver {
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The state SplashActivity leaves: the bundled database in place and the preferences. */
    static void installed() throws Exception {
        Context context = context();
        try (InputStream in = context.getResources().openRawResource(R.raw.quotes);
             FileOutputStream out = new FileOutputStream(context.getDatabasePath("quotes"))) {
            new AppConstant().copyStream(in, out);
        }
        AppConstant.setPreferences(context.getSharedPreferences(context.getPackageName(), 0));
        AppConstant.getPreferences().edit().putString("appname", "Love Quotes").putString("version", "1.0")
                .putString("package", context.getPackageName()).commit();
        AppConstant.baseWidth = 320;
    }

    static void installWhatsapp() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(context().getPackageManager()).installPackage(whatsapp);
    }

    /** Lets real time pass for background work while the main thread runs what is due. */
    static void waitFor(BooleanSupplier done, String what) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        fail("timed out waiting for " + what);
    }

    /** The stand-in server, up and with nothing received yet. */
    static void serverUp() throws Exception {
        StandInServer.start();
        StandInServer.received.clear();
    }

    /** The line the stand-in server got that holds all the given parts. */
    static String serverGot(String... parts) throws Exception {
        String[] found = new String[1];
        waitFor(() -> {
            for (String line : StandInServer.received) {
                boolean all = true;
                for (String part : parts) all &= line.contains(part);
                if (all) found[0] = line;
            }
            return found[0] != null;
        }, "the server to get " + String.join(", ", parts));
        return found[0];
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
