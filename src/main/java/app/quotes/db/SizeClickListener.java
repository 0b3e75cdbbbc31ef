package app.quotes.db;

import android.view.View;

/**
 * The position field holds the size value SizeAdapter binds, not the row index.
 */
public final class SizeClickListener implements View.OnClickListener {
    public final SizeAdapter.SizeViewHolder holder;
    public final int position;

    @Override
    public final void onClick(View it) {
        // E.g. tapping the third row passes 24.
        this.holder.adapter.navigator.setSize(this.position);
    }

    public SizeClickListener(SizeAdapter.SizeViewHolder size, int position) {
        this.holder = size;
        this.position = position;
    }
}
