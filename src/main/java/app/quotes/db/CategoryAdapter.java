/*
 * Lists AppConstant.categories as text rows. A tap sends the category key and title to the main
 * navigation listener through CategoryClickListener. Each row slides in from a direction chosen by
 * comparing its position with the last bound position, which selectedPosition tracks.
 */
package app.quotes.db;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.lovequotes.MainActivity;
import com.ixritro.lovequotes.R;

public final class CategoryAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final MainActivity.MainNavigationListener listener;
    /**
     * Starts at -1, so the first row bound, at position 0 or above, uses the left_to_right slide.
     */
    public int selectedPosition = -1;

    public CategoryAdapter(Context context, MainActivity.MainNavigationListener navigateToNextScreen) {
        super();
        this.context = context;
        this.listener = navigateToNextScreen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder myViewHolder = (CategoryViewHolder) holder;

        // Fetched outside the try, so a position past the list throws rather than being reported.
        Category category = AppConstant.categories.get(position);
        try {
            View view = myViewHolder.itemView;
            TextView it = (TextView) view.findViewById(R.id.category);
            it.setText(category.title);
            View view2 = myViewHolder.itemView;
            view2.setOnClickListener(new CategoryClickListener(myViewHolder, category));
        } catch (Exception e) {
            // Only the text and click setup are covered here; the animation step below still runs
            // after a failure.
            new ErrorReporter().execute(new String[]{"CategoryAdapter - MyViewHolder", e.getLocalizedMessage()});
        }

        View view = myViewHolder.itemView;
        // Slide in from the side matching the scroll direction
        if (position != this.selectedPosition) {
            Animation animation;
            // Example: after position 4, binding 5 plays left_to_right, then binding 3 plays
            // right_to_left. Binding the same position again plays nothing.
            if (position > this.selectedPosition) {
                animation = AnimationUtils.loadAnimation(this.context, R.anim.left_to_right);
            } else {
                animation = AnimationUtils.loadAnimation(this.context, R.anim.right_to_left);
            }
            view.startAnimation(animation);
            this.selectedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return AppConstant.categories.size();
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets CategoryClickListener reach this adapter's navigation listener.
         */
        final CategoryAdapter adapter = CategoryAdapter.this;

        public CategoryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
