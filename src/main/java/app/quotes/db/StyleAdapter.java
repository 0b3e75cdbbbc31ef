/*
 * Shows ten text styles as RecyclerView rows, each a CustomTextView labelled with its name. Each
 * label is drawn in the style's text colour, with a stroke in the style's stroke colour. A click
 * passes that row's StyleColors through StyleClickListener and the holder's adapter field to the
 * navigator's setStyle. The names and styles arrays are built in the constructor and paired by
 * index.
 */
package app.quotes.db;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.lovequotes.CustomTextView;
import com.ixritro.lovequotes.EditActivity;
import com.ixritro.lovequotes.R;

public final class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.StyleViewHolder> {
    public final StyleColors[] styles;
    public final String[] names;
    public final EditActivity.StyleNavigator navigator;

    @Override
    public StyleViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.style_item, parent, false);
        return new StyleViewHolder(v);

    }

    @Override
    public void onBindViewHolder(StyleViewHolder holder, int position) {
        // These lookups run before the try block, so if names were shorter than styles the
        // out-of-range exception would not be caught.
        final StyleColors style = this.styles[position];
        String text = this.names[position];
        try {
            // The view is found again with the same id for each property below, so every call
            // styles this one CustomTextView.
            CustomTextView style2 = (CustomTextView) holder.itemView.findViewById(R.id.style);
            style2.setText(text);
            ((CustomTextView) holder.itemView.findViewById(R.id.style)).setTextColor(style.textColor);
            ((CustomTextView) holder.itemView.findViewById(R.id.style)).setStrokeColor(style.strokeColor);
            ((CustomTextView) holder.itemView.findViewById(R.id.style)).setTextWidth(25.0F);
            // The listener keeps the same StyleColors instance the row displays, and its fields
            // are public and mutable.
            holder.itemView.setOnClickListener(new StyleClickListener(holder, style));
        } catch (Exception e) {

            new ErrorReporter().execute("CategoryAdapter - MyViewHolder", e.getLocalizedMessage());
        }

    }

    @Override
    public int getItemCount() {
        // The count comes from styles, so names needs at least as many entries.
        return this.styles.length;
    }

    public StyleAdapter(Context c, EditActivity.StyleNavigator navigator) {
        super();
        this.navigator = navigator;
        this.names = new String[]{"Style 1", "Style 2", "Style 3", "Style 4", "Style 5", "Style 6", "Style 7", "Style 8", "Style 9", "Style 10"};
        // Each entry is (text colour, stroke colour), so Style 3 pairs yellow text with a red
        // stroke.
        this.styles = new StyleColors[]{
                new StyleColors(Color.parseColor("#ffffff"), Color.parseColor("#0523FD")),
                new StyleColors(Color.parseColor("#ffffff"), Color.parseColor("#FD9005")),
                new StyleColors(Color.parseColor("#FBFF00"), Color.parseColor("#FF0F00")),
                new StyleColors(Color.parseColor("#FD9005"), Color.parseColor("#ffffff")),
                new StyleColors(Color.parseColor("#000000"), Color.parseColor("#ffffff")),
                new StyleColors(Color.parseColor("#FF0800"), Color.parseColor("#44fff6")),
                new StyleColors(Color.parseColor("#ffffff"), Color.parseColor("#FF0800")),
                new StyleColors(Color.parseColor("#445226"), Color.parseColor("#44fff6")),
                new StyleColors(Color.parseColor("#445566"), Color.parseColor("#ffffff")),
                new StyleColors(Color.parseColor("#00FFFF"), Color.parseColor("#ffffff")),
        };
    }


    public final class StyleViewHolder extends RecyclerView.ViewHolder {
        // Lets the click listener reach the enclosing adapter
        final StyleAdapter adapter = StyleAdapter.this;

        public StyleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
