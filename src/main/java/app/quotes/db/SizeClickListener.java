/*
 * Forwards a click on a size row to the enclosing SizeAdapter's navigator, passing the size
 * captured when the row was bound.
 */
package app.quotes.db;

import android.view.View;

public final class SizeClickListener implements View.OnClickListener {
    public final SizeAdapter.SizeViewHolder holder;
    public final int size;

    @Override
    public final void onClick(View it) {
        this.holder.adapter.navigator.setSize(this.size);
    }

    public SizeClickListener(SizeAdapter.SizeViewHolder holder, int size) {
        this.holder = holder;
        this.size = size;
    }
}
