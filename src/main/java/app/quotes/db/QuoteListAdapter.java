/*
 * Fills RecyclerView rows from the shared AppConstant.quotes list, with one quote_item row per
 * entry. Each bind sizes four action icons, shows the quote text and bookmark state, and attaches
 * click listeners. The listeners get the holder, whose adapter field leads back to the context and
 * navigator given to the constructor. A row slides in only when its position differs from the last
 * animated one. The last animated position is kept in lastPosition and shared across all binds.
 */
package app.quotes.db;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.lovequotes.QuoteListActivity;
import com.ixritro.lovequotes.R;

public final class QuoteListAdapter extends RecyclerView.Adapter<QuoteListAdapter.QuoteViewHolder> {

    public final Context context;
    public final QuoteListActivity.QuoteNavigator navigator;
    /**
     * Starting at -1 means the first bound row (position 0) counts as higher and loads
     * left_to_right.
     */
    public int lastPosition = -1;

    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_item, parent, false);
        return new QuoteViewHolder(v);

    }


    @Override
    public void onBindViewHolder(QuoteViewHolder holder, int position) {
        final Quote quote = AppConstant.quotes.get(position);
        try {
            // Integer division of AppConstant.baseWidth by 9, so a width of 1080 gives square
            // icons of 120 pixels.
            final int sizes = AppConstant.baseWidth / 9;

            ImageView whatsappshare = (ImageView) holder.itemView.findViewById(R.id.whatsappshare);
            whatsappshare.getLayoutParams().width = sizes;
            whatsappshare.getLayoutParams().height = sizes;


            ImageView share = (ImageView) holder.itemView.findViewById(R.id.share);
            share.getLayoutParams().width = sizes;
            share.getLayoutParams().height = sizes;


            ImageView bookmark = (ImageView) holder.itemView.findViewById(R.id.bookmark);
            bookmark.getLayoutParams().width = sizes;
            bookmark.getLayoutParams().height = sizes;

            ImageView imageEdit = (ImageView) holder.itemView.findViewById(R.id.imageeditbtn);
            imageEdit.getLayoutParams().width = sizes;
            imageEdit.getLayoutParams().height = sizes;
            TextView text = (TextView) holder.itemView.findViewById(R.id.quote);
            text.setText(quote.text);
            // Only the value 1 shows the selected heart, and any other value shows the unselected
            // one.
            if (quote.bookmark == 1) {
                bookmark.setImageResource(R.drawable.fav_sel);
            } else {
                bookmark.setImageResource(R.drawable.fav_unsel);
            }
            // The three action listeners differ only in their first argument (0, 1 or 2) and the
            // view they are set on.
            whatsappshare.setOnClickListener(new QuoteActionListener(0, holder, quote));
            share.setOnClickListener(new QuoteActionListener(1, holder, quote));
            // Unlike the action listeners, the bookmark listener also receives the adapter
            // position.
            bookmark.setOnClickListener(new FavBookmarkClickListener(holder, quote, position));
            imageEdit.setOnClickListener(new QuoteActionListener(2, holder, quote));
        } catch (Exception e) {

            // A failure anywhere above is reported and swallowed, so the animation step below
            // still runs on the row.
            new ErrorReporter().execute("CategoryAdapter - MyViewHolder", e.getLocalizedMessage());
        }

        View view = holder.itemView;
        // Slide in from the side matching the scroll direction
        if (position != lastPosition) {
            // A position above lastPosition loads left_to_right and one below loads right_to_left,
            // for example 5 after 4 slides left to right.
            Animation animation = (position > lastPosition)
                    ? AnimationUtils.loadAnimation(this.context, R.anim.left_to_right)
                    : AnimationUtils.loadAnimation(this.context, R.anim.right_to_left);
            view.startAnimation(animation);
            // Binding the same position twice in a row skips the second animation because this
            // value now matches.
            lastPosition = position;
        }

    }

    @Override
    public int getItemCount() {
        return AppConstant.quotes.size();
    }

    public QuoteListAdapter(Context c, QuoteListActivity.QuoteNavigator navigator) {
        super();
        this.context = c;
        this.navigator = navigator;
    }


    public final class QuoteViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives listeners that hold only the viewholder a route to the adapter's navigator and
         * context.
         */
        final QuoteListAdapter adapter = QuoteListAdapter.this;

        public QuoteViewHolder(View itemView) {
            super(itemView);
        }
    }
}
