/*
 * Does the same job as BookmarkClickListener, for rows of QuoteListAdapter. It calls the
 * navigator's bookmark method and swaps the icon according to the quote's flag as read after that
 * call. It writes the opposite flag into the category list AppConstant.getQuotes() rather than the
 * favourites list.
 */
package app.quotes.db;

import android.view.View;
import android.widget.ImageView;

import com.ixritro.lovequotes.R;

/**
     * Category quote list bookmark on-click listener
     */
public final class FavBookmarkClickListener implements View.OnClickListener {
        public final int position;
        public final Quote quote;
        public final QuoteListAdapter.QuoteViewHolder holder;

        public FavBookmarkClickListener(QuoteListAdapter.QuoteViewHolder holder, Quote quote, int position)
        {
            this.holder = holder;
            this.quote = quote;
            this.position = position;
        }

        @Override
        public final void onClick(View view)
        {
            holder.adapter.navigator.bookmark(quote);
            int bookmark;
            if (quote.bookmark == 1)
            {
                bookmark = 0;
                ((ImageView) holder.itemView.findViewById(R.id.bookmark)).setImageResource(R.drawable.fav_unsel);
            }
            else
            {
                bookmark = 1;
                ((ImageView) holder.itemView.findViewById(R.id.bookmark)).setImageResource(R.drawable.fav_sel);
            }

            // position is the index the row was bound with, so this entry matches the row only
            // while that list is unchanged.
            AppConstant.INSTANCE.getQuotes().get(position).bookmark = bookmark;
        }
    }
