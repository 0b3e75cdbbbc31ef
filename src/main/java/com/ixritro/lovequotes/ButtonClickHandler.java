/*
 * Dispatches clicks from MainActivity's buttons by an integer action code fixed at construction,
 * so one listener class serves several buttons. In cases 0 to 3 host is cast to MainActivity, so
 * it must be one, and views come from its findCachedView. Cases 2 and 3 undo what
 * MainActivity.onBackPressed does by showing mainlayout and hiding exitlayout. Case 3 then also
 * opens the store listing for the app's own package.
 */
package com.ixritro.lovequotes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import app.quotes.db.ErrorReporter;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickHandler implements View.OnClickListener {
    /**
     * Set by MainActivity.onCreate: 0 for favbtn, 1 for yes, 2 for no and 3 for rateit.
     */
    public final int action;
    /**
     * Held as Object and cast on each click, so a host that is not a MainActivity fails with
     * ClassCastException in cases 0 to 3.
     */
    public final Object host;

    // 0: open favorites, 1: exit, 2: cancel exit, 3: rate the app
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((MainActivity) host).startActivity(new Intent((MainActivity) host, FavListActivity.class));
                return;
            case 1:
                ((MainActivity) host).finish();
                return;
            case 2:
                RelativeLayout mainLayout1 = (RelativeLayout) ((MainActivity) host).findCachedView(R.id.mainlayout);
                Intrinsics.checkNotNullExpressionValue(mainLayout1, "mainlayout");
                mainLayout1.setVisibility(View.VISIBLE);
                RelativeLayout exitLayout1 = (RelativeLayout) ((MainActivity) host).findCachedView(R.id.exitlayout);
                Intrinsics.checkNotNullExpressionValue(exitLayout1, "exitlayout");
                exitLayout1.setVisibility(View.GONE);
                return;
            case 3:
                try {
                    RelativeLayout mainlayout = (RelativeLayout) ((MainActivity) host).findCachedView(R.id.mainlayout);
                    Intrinsics.checkNotNullExpressionValue(mainlayout, "mainlayout");
                    mainlayout.setVisibility(View.VISIBLE);
                    RelativeLayout exitlayout = (RelativeLayout) ((MainActivity) host).findCachedView(R.id.exitlayout);
                    Intrinsics.checkNotNullExpressionValue(exitlayout, "exitlayout");
                    exitlayout.setVisibility(View.GONE);
                    // The first try pins the VIEW intent to the com.android.vending package. If
                    // nothing there resolves it, startActivity throws ActivityNotFoundException,
                    // and the catch below retries with an unpinned VIEW intent for the same URL.
                    Intent rateIntent = new Intent("android.intent.action.VIEW");
                    rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + ((MainActivity) host).getPackageName()));
                    rateIntent.setPackage("com.android.vending");
                    ((MainActivity) host).startActivity(rateIntent);
                    return;
                } catch (ActivityNotFoundException anfe) {
                    ((MainActivity) host).startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + ((MainActivity) host).getPackageName())));
                    return;
                } catch (Exception e) {
                    // Other failures, including ones in the layout switch above, are only reported
                    // under this tag, and the click does nothing more.
                    new ErrorReporter().execute("MainActivity-rateitBtnClick", e.getLocalizedMessage());
                    return;
                }
            default:
                // An action outside 0 to 3 throws NullPointerException here on click.
                throw null;
        }
    }

    public ButtonClickHandler(int action, Object host) {
        this.action = action;
        this.host = host;
    }
}
