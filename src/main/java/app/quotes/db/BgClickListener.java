/*
 * Handles a click on one background thumbnail by sending its drawable resource id to the
 * StyleNavigator held by the adapter that made the holder.
 */
package app.quotes.db;

import android.view.View;

public final class BgClickListener implements View.OnClickListener {

    public final BgAdapter.BgViewHolder holder;
    public final int resId;

    public BgClickListener(BgAdapter.BgViewHolder holder, int resId) {
        this.holder = holder;
        this.resId = resId;
    }

    @Override
    public final void onClick(View view) {
        holder.adapter.listener.setBackground(resId);
    }
}
