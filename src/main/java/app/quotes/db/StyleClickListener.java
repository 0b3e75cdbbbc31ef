/*
 * Forwards a click on a style row to the enclosing StyleAdapter's navigator, passing the
 * StyleColors captured when the row was bound.
 */
package app.quotes.db;

import android.view.View;

public final class StyleClickListener implements View.OnClickListener {
    public final StyleAdapter.StyleViewHolder holder;
    public final StyleColors style;

    @Override
    public final void onClick(View it) {
        this.holder.adapter.navigator.setStyle(this.style);
    }

    public StyleClickListener(StyleAdapter.StyleViewHolder holder, StyleColors style) {
        this.holder = holder;
        this.style = style;
    }
}
