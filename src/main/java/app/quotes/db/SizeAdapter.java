/*
 * Shows sixteen fixed text sizes as RecyclerView rows, from 20 to 50 in steps of 2. Each bind
 * labels a size_item row and attaches a SizeClickListener carrying that size. On a click, the
 * listener goes through the holder's adapter field to the navigator's setSize.
 */
package app.quotes.db;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.lovequotes.EditActivity;
import com.ixritro.lovequotes.R;

public final class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.SizeViewHolder> {
    public final Integer[] sizes;
    public final EditActivity.StyleNavigator navigator;

    @Override
    public SizeViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.size_item, parent, false);
        return new SizeViewHolder(v);

    }

    @Override
    public void onBindViewHolder(SizeViewHolder holder, int position) {
        // The Integer is unboxed, so position 3, for example, yields 26.
        int px = this.sizes[position];
        try {
            TextView size = (TextView) holder.itemView.findViewById(R.id.style);
            size.setText("Size " + px);
            // This lookup uses the same id as the one above, so both set the same label on one
            // view.
            TextView style = (TextView) holder.itemView.findViewById(R.id.style);
            style.setText("Size " + px);
            // A new listener is made on every bind, so a recycled row reports the size of its
            // current position.
            holder.itemView.setOnClickListener(new SizeClickListener(holder, px));
        } catch (Exception e) {

            new ErrorReporter().execute("CategoryAdapter - MyViewHolder", e.getLocalizedMessage());
        }

    }

    @Override
    public int getItemCount() {
        return this.sizes.length;
    }

    public SizeAdapter(Context c, EditActivity.StyleNavigator navigator) {
        super();
        this.navigator = navigator;
        // The item count follows the length of this array.
        this.sizes = new Integer[]{20, 22, 24, 26, 28, 30, 32, 34, 36, 38, 40, 42, 44, 46, 48, 50};
    }


    public final class SizeViewHolder extends RecyclerView.ViewHolder {
        // Lets the click listener reach the enclosing adapter
        final SizeAdapter adapter = SizeAdapter.this;

        public SizeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
