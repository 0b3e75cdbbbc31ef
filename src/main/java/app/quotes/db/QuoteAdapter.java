/*
 * Binds the favourites list in AppConstant.INSTANCE to RecyclerView rows built from the quote_item
 * layout. Each bind sizes the four action icons from the screen width and shows the quote text and
 * the bookmark state. It wires WhatsApp share, share and image edit straight to the navigator, and
 * bookmark to a BookmarkClickListener. The item count and every bind read that list, so it has to
 * be filled before the adapter is used.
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

import com.ixritro.lovequotes.FavListActivity;
import com.ixritro.lovequotes.R;

public final class QuoteAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Starts at -1 so that the first bind, at position 0 or higher, counts as moving forward and
     * animates.
     */
    public int lastPosition;
    public final FavListActivity.QuoteActionListener navigator;

    public QuoteAdapter(Context context, FavListActivity.QuoteActionListener navigateToNextScreen) {
        this.context = context;
        navigator = navigateToNextScreen;
        lastPosition = -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_item, parent, false);
        return new QuoteViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final QuoteViewHolder c = (QuoteViewHolder) holder;
        // The quote is fetched outside the try block, so an index error here reaches the caller
        // instead of the error reporter.
        final Quote quote = AppConstant.INSTANCE.getFavoriteQuotes().get(position);
        try {
            // action icons are a ninth of the screen width
            int iconSize = AppConstant.INSTANCE.getScreenWidth() / 9;
            ImageView whatsappShare = (ImageView) c.itemView.findViewById(R.id.whatsappshare);
            whatsappShare.getLayoutParams().width = iconSize;
            whatsappShare.getLayoutParams().height = iconSize;
            ImageView share = (ImageView) c.itemView.findViewById(R.id.share);
            share.getLayoutParams().width = iconSize;
            share.getLayoutParams().height = iconSize;
            ImageView bookmark = (ImageView) c.itemView.findViewById(R.id.bookmark);
            bookmark.getLayoutParams().width = iconSize;
            bookmark.getLayoutParams().height = iconSize;
            ImageView imageEdit = (ImageView) c.itemView.findViewById(R.id.imageeditbtn);
            imageEdit.getLayoutParams().width = iconSize;
            imageEdit.getLayoutParams().height = iconSize;
            TextView quoteText = (TextView) c.itemView.findViewById(R.id.quote);
            quoteText.setText(quote.text);
            if (quote.bookmark == 1) {
                bookmark.setImageResource(R.drawable.fav_sel);
            } else {
                bookmark.setImageResource(R.drawable.fav_unsel);
            }
            whatsappShare.setOnClickListener(v -> navigator.whatsappShare(quote));
            share.setOnClickListener(v -> navigator.share(quote));
            // The listener captures this bind's position and quote, which is how it finds the
            // matching list entry later.
            bookmark.setOnClickListener(new BookmarkClickListener(c, quote, position));
            imageEdit.setOnClickListener(v -> navigator.imageEdit(quote));
        } catch (Exception e) {
            ErrorReporter errorReport = new ErrorReporter();
            errorReport.execute(new String[]{"CategoryAdapter - MyViewHolder", e.getLocalizedMessage()});
        }

        // Runs even when binding failed and was reported, so the row still animates.
        setAnimation(holder.itemView, position);
    }


    @Override
    public int getItemCount() {
        return AppConstant.INSTANCE.getFavoriteQuotes().size();
    }


    /**
     * Picks the slide direction from scroll order. For example, with lastPosition 3, binding row 4
     * slides left to right and binding row 2 slides right to left. Rebinding row 3 does not
     * animate.
     */
    private void setAnimation(View view, final int position) {
        if (position != lastPosition) {
            Animation animation;
            if (position > lastPosition) {
                animation = AnimationUtils.loadAnimation(context, R.anim.left_to_right);
            } else {
                animation = AnimationUtils.loadAnimation(context, R.anim.right_to_left);
            }
            view.startAnimation(animation);
            lastPosition = position;
        }
    }


    public final class QuoteViewHolder extends RecyclerView.ViewHolder {
        // outer adapter, used by the item click listeners
        final QuoteAdapter adapter = QuoteAdapter.this;

        public QuoteViewHolder(View v)
        {
            super(v);
        }
    }


}
