package app.quotes.db;

import android.view.View;

/**
 * Serves three buttons of a category quote row and passes the bound quote to the navigator.
 */
public final class QuoteActionListener implements View.OnClickListener {
    // 0: WhatsApp share, 1: share, 2: edit as image
    public final int action;
    public final QuoteListAdapter.QuoteViewHolder holder;
    public final Quote quote;

    public QuoteActionListener(int action, QuoteListAdapter.QuoteViewHolder holder, Quote quote) {
        this.action = action;
        this.holder = holder;
        this.quote = quote;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                holder.adapter.navigator.whatsappShare(quote);
                return;
            case 1:
                holder.adapter.navigator.share(quote);
                return;
            case 2:
                holder.adapter.navigator.imageEdit(quote);
                return;
            default:
                throw null;
        }
    }
}
