/*
 * Handles a tap on the bookmark icon in a favourites row. It passes the quote to the adapter's
 * navigator, then reads the quote's bookmark flag. It shows the icon for the opposite state and
 * writes that opposite flag into the shared favourites list at the row's bound position.
 */
package app.quotes.db;

import android.view.View;
import android.widget.ImageView;

import com.ixritro.lovequotes.R;

public final class BookmarkClickListener implements View.OnClickListener {
        public final int position;
        public final Quote quote;
        public final QuoteAdapter.QuoteViewHolder holder;

        public BookmarkClickListener(QuoteAdapter.QuoteViewHolder holder, Quote quote, int position)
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
            // The flag is read after navigator.bookmark has run, so the icon follows the quote's
            // flag as it stands after that call.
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

            // QuoteAdapter binds each row from this same list, using the same index, so this
            // updates the entry the row was bound from, provided the list has not been reloaded
            // since.
            AppConstant.INSTANCE.getFavoriteQuotes().get(position).bookmark = bookmark;
        }
    }
