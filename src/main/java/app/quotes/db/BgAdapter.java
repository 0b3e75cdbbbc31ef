/*
 * Shows fifteen fixed background drawables as square thumbnails for the editor. Tapping one hands
 * its resource id to the editor's StyleNavigator through BgClickListener. Each new adapter also
 * stores its context in a static field, so handleBack can finish that screen.
 */
package app.quotes.db;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.lovequotes.EditActivity;
import com.ixritro.lovequotes.R;

public final class BgAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final EditActivity.StyleNavigator listener;

    /**
     * Item order follows this array, and position indexes it directly.
     */
    public final Integer[] resIds = {
            R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4, R.drawable.b5, R.drawable.b6, R.drawable.b7, R.drawable.b8, R.drawable.b9, R.drawable.b10,
            R.drawable.b11, R.drawable.b12, R.drawable.b13, R.drawable.b14, R.drawable.b15
    };

    // The editor that the last adapter serves; back ends it.
    private static Context editor;

    /**
     * Requires that an adapter has been created with a context that is an Activity. Otherwise the
     * cast or the null field throws.
     */
    public static void handleBack() {
        ((Activity) editor).finish();
    }

    public BgAdapter(Context context, EditActivity.StyleNavigator navigateToNextScreen) {
        super();
        this.context = context;
        // Overwritten by every new adapter, so handleBack finishes the most recently created one's
        // context.
        editor = context;
        this.listener = navigateToNextScreen;
    }

    @Override
    public int getItemCount() {
        return this.resIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BgViewHolder myViewHolder = (BgViewHolder) holder;
        // Read outside the try, so a bad position throws rather than being reported.
        int resId = this.resIds[position];
        try {
            // Thumbnails are squares one fifth of baseWidth, so 1080 gives 216.
            int itemWidth = AppConstant.baseWidth / 5;
            RelativeLayout item = (RelativeLayout) myViewHolder.itemView.findViewById(R.id.bgitem);
            item.getLayoutParams().width = itemWidth;
            item.getLayoutParams().height = itemWidth;
            ImageView image = (ImageView) myViewHolder.itemView.findViewById(R.id.bg);
            image.getLayoutParams().width = itemWidth;

            image.getLayoutParams().height = itemWidth;

            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // A sample size of 2 decodes at half the width and height, a quarter of the pixels.
            bitmapOptions.inSampleSize = 2;
            image.setImageBitmap(BitmapFactory.decodeResource(BgAdapter.this.context.getResources(), resId, bitmapOptions));
            // The resource id is fixed per bind, so a recycled row's listener always matches its
            // current image.
            myViewHolder.itemView.setOnClickListener(new BgClickListener(myViewHolder, resId));
        } catch (Exception e) {
            new ErrorReporter().execute(new String[]{"BgAdapter - MyViewHolder", e.getLocalizedMessage()});
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bg_item, parent, false);
        return new BgViewHolder(v);
    }

    public final class BgViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets BgClickListener reach this adapter's StyleNavigator.
         */
        final BgAdapter adapter = BgAdapter.this;

        public BgViewHolder(View itemView) {
            super(itemView);
        }
    }
}
