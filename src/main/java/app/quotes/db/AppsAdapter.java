/*
 * Binds each entry of the shared apps list to an inflated app_item row. It sizes the row from
 * AppConstant.baseWidth, loads the icon with Glide from the entry's iconUrl, sets the name, and
 * attaches an AppClickListener. The item count is read from the same list on each call.
 */
package app.quotes.db;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ixritro.lovequotes.MainActivity;
import com.ixritro.lovequotes.R;

/**
 * Shows AppConstant.apps. Clicks go to the MainNavigationListener.
 */
public final class AppsAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final MainActivity.MainNavigationListener listener;

    public AppsAdapter(Context context, MainActivity.MainNavigationListener navigateToNextScreen) {
        super();
        this.context = context;
        this.listener = navigateToNextScreen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false);
        return new AppViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder myViewHolder = (AppViewHolder) holder;

        // Outside the try, so a position beyond AppConstant.apps throws instead of being
        // reported.
        App app = AppConstant.apps.get(position);
        try {
            // The row width is baseWidth divided by 3.45, and the height is 1.5 times that.
            // Example: baseWidth 1080 gives 313 by 469, with a 313 px square icon.
            int bgWidth = (int) (AppConstant.baseWidth / 3.45);
            RelativeLayout item = (RelativeLayout) myViewHolder.itemView.findViewById(R.id.appitem);
            item.getLayoutParams().width = bgWidth;
            item.getLayoutParams().height = (int) (bgWidth * 1.5);
            ImageView icon = (ImageView) myViewHolder.itemView.findViewById(R.id.appicon);
            icon.getLayoutParams().width = bgWidth;

            icon.getLayoutParams().height = bgWidth;

            // Each bind creates a new AppConstant to load a fresh animation for the icon.
            icon.setAnimation(new AppConstant().loadAnimation());
            // Glide is given the application context, so loads follow the application's lifecycle
            // rather than one screen's.
            RequestManager with = Glide.with(AppsAdapter.this.context.getApplicationContext());
            with.load(app.iconUrl).into(icon);

            TextView name = (TextView) myViewHolder.itemView.findViewById(R.id.appname);
            name.setText(app.name);
            myViewHolder.itemView.setOnClickListener(new AppClickListener(myViewHolder, app));
        } catch (Exception e) {
            // A failure while filling the row is sent to ErrorReporter with this tag and the
            // message. Any steps already done stay applied.
            new ErrorReporter().execute(new String[]{"Apps1Adapter - MyViewHolder", e.getLocalizedMessage()});
        }
    }

    @Override
    public int getItemCount() {
        return AppConstant.apps.size();
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives the click listener a way back to this adapter's listener.
         */
        final AppsAdapter adapter = AppsAdapter.this;

        public AppViewHolder(View itemView) {
            super(itemView);
        }
    }
}
