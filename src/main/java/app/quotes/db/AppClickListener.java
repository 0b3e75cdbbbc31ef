package app.quotes.db;

import android.view.View;

/**
 * Handles a click on one app row by passing its App to the navigation listener of the adapter that
 * built the holder.
 */
public final class AppClickListener implements View.OnClickListener {

    public final AppsAdapter.AppViewHolder holder;
    public final App app;

    public AppClickListener(AppsAdapter.AppViewHolder holder, App app) {
        this.holder = holder;
        this.app = app;
    }

    @Override
    public final void onClick(View view) {
        holder.adapter.listener.openApp(app);
    }
}
