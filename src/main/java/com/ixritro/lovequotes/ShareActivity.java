/*
 * Shows the image cached as save1.jpg, sizes the share and home buttons from
 * AppConstant.baseWidth, and hands each button a ShareClickListener whose kind (0 to 3) picks its
 * action. It also loads a banner and an interstitial ad. exitTarget is shared between
 * onBackPressed, the home listener and the ad's onAdClosed callback: whichever path sets it before
 * calling show() decides whether closing the ad opens MainActivity or just finishes.
 * getSharedImageUri turns the same cached file into the URI that the share listeners attach.
 * Exceptions in onCreate and onBackPressed are reported through ErrorReporter instead of being
 * rethrown.
 */
package com.ixritro.lovequotes;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import app.quotes.db.ErrorReporter;
import app.quotes.db.AppConstant;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

@SuppressWarnings("ALL")
public final class ShareActivity extends AppCompatActivity {

    /**
     * Created in onCreate and read both by onBackPressed and by the home listener in
     * ShareClickListener; it stays null only if onCreate fails before reaching its creation.
     */
    public InterstitialAd interstitialAd;
    /**
     * Created lazily by _$_findCachedViewById and maps view ids to their views, so repeated
     * lookups of one id skip findViewById.
     */
    public HashMap _$_findViewCache;
    // 1: open MainActivity once the interstitial closes, otherwise finish
    public int exitTarget = 1;

    /**
     * Returns null when the cached file is absent, and callers put that null straight into
     * EXTRA_STREAM. SDK_INT above 22 means API 23 or later gets a FileProvider content URI built
     * with the authority string from resources; older versions get a plain file URI.
     */
    public static final Uri getSharedImageUri(ShareActivity shareActivity) {
        Objects.requireNonNull(shareActivity);
        File cacheDir = shareActivity.getCacheDir();
        Intrinsics.checkNotNullExpressionValue(cacheDir, "cacheDir");
        // This path must match the one onCreate decodes and the one the upload listener sends, or
        // the three would use different files.
        File file = new File(cacheDir.getAbsolutePath() + "/save1.jpg");
        Uri Uriforfile;
        if (file.exists()) {
            if (Build.VERSION.SDK_INT > 22) {
                Uriforfile = FileProvider.getUriForFile(shareActivity, shareActivity.getString(R.string.fileprovider_authorities), file);
            }else {
                Uriforfile = Uri.fromFile(file);
            }
            return Uriforfile;
        } else
            return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during setup is caught below, and the screen stays open with whatever was
        // configured before the failure.
        try {
            setContentView(R.layout.activity_share);

            ((AdView) _$_findCachedViewById(R.id.mAdView)).loadAd(new AdRequest.Builder().build());

            ImageView imageView = (ImageView) _$_findCachedViewById(R.id.photo);
            Intrinsics.checkNotNullExpressionValue(imageView, "photo");
            Resources resources = getResources();
            File cacheDir = getCacheDir();
            Intrinsics.checkNotNullExpressionValue(cacheDir, "cacheDir");
            // The decoded bitmap is set as the background, so it stretches to the view's bounds
            // rather than following an ImageView scale type.
            imageView.setBackground(new BitmapDrawable(resources, BitmapFactory.decodeFile(cacheDir.getAbsolutePath() + "/save1.jpg")));
            // Integer division gives each share button a square side of one eighth of the base
            // width; for example, 1080 gives 135 and 1000 gives 125.
            int intValue = AppConstant.baseWidth / 8;
            ImageView imageView2 = (ImageView) _$_findCachedViewById(R.id.uploadBtn);
            Intrinsics.checkNotNullExpressionValue(imageView2, "uploadBtn");
            // The layout params are edited in place before the first layout pass, so the new sizes
            // take effect when the view is first measured.
            imageView2.getLayoutParams().width = intValue;
            ImageView imageView3 = (ImageView) _$_findCachedViewById(R.id.uploadBtn);
            Intrinsics.checkNotNullExpressionValue(imageView3, "uploadBtn");
            imageView3.getLayoutParams().height = intValue;
            ImageView imageView4 = (ImageView) _$_findCachedViewById(R.id.whatsappBtn);
            Intrinsics.checkNotNullExpressionValue(imageView4, "whatsappBtn");
            imageView4.getLayoutParams().width = intValue;
            ImageView imageView5 = (ImageView) _$_findCachedViewById(R.id.whatsappBtn);
            Intrinsics.checkNotNullExpressionValue(imageView5, "whatsappBtn");
            imageView5.getLayoutParams().height = intValue;
            ImageView imageView6 = (ImageView) _$_findCachedViewById(R.id.shareBtn);
            Intrinsics.checkNotNullExpressionValue(imageView6, "shareBtn");
            imageView6.getLayoutParams().width = intValue;
            ImageView imageView7 = (ImageView) _$_findCachedViewById(R.id.shareBtn);
            Intrinsics.checkNotNullExpressionValue(imageView7, "shareBtn");
            imageView7.getLayoutParams().height = intValue;

            TextView textView = (TextView) _$_findCachedViewById(R.id.titletxt);
            Intrinsics.checkNotNullExpressionValue(textView, "titletxt");
            textView.setText(getResources().getString(R.string.imageshare));

            ImageView imageView8 = (ImageView) _$_findCachedViewById(R.id.home);
            Intrinsics.checkNotNullExpressionValue(imageView8, "home");
            // The home icon uses one tenth of the base width, so 1080 gives 108, making it smaller
            // than the share buttons.
            imageView8.getLayoutParams().width = AppConstant.baseWidth / 10;
            ImageView imageView9 = (ImageView) _$_findCachedViewById(R.id.home);
            Intrinsics.checkNotNullExpressionValue(imageView9, "home");
            imageView9.getLayoutParams().height = AppConstant.baseWidth / 10;

            ((ImageView) _$_findCachedViewById(R.id.home)).setOnClickListener(new ShareClickListener(0, this));

            ((ImageView) _$_findCachedViewById(R.id.uploadBtn)).setOnClickListener(new ShareClickListener(1, this));

            ((ImageView) _$_findCachedViewById(R.id.whatsappBtn)).setOnClickListener(new ShareClickListener(2, this));

            ((ImageView) _$_findCachedViewById(R.id.shareBtn)).setOnClickListener(new ShareClickListener(3, this));

            // The unit id has to be set before loadAd is called; the listener is attached after
            // loading starts.
            InterstitialAd ad = new InterstitialAd(this);
            this.interstitialAd = ad;
            ad.setAdUnitId(getResources().getString(R.string.admob_interstitialid));
            InterstitialAd adForLoad = this.interstitialAd;
            // The field was assigned just above, so this branch is always taken. The else paths
            // throw through the Kotlin helper and end in the catch block.
            if (adForLoad != null) {
                adForLoad.loadAd(new AdRequest.Builder().build());
                InterstitialAd adForListener = this.interstitialAd;
                if (adForListener != null) {
                    adForListener.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            // A value of 1 means home was tapped, and any other value, which
                            // onBackPressed sets as 2, means back was pressed.
                            if (ShareActivity.this.exitTarget == 1) {
                                Intent intent = new Intent(ShareActivity.this.getApplicationContext(), MainActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TOP reuses a running MainActivity and clears
                                // the activities above it, this one included.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ShareActivity.this.startActivity(intent);
                                return;
                            }else
                                ShareActivity.this.finish();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }
                    });
                    return;
                }else
                    Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
                throw null;
            }else
                Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
            throw null;
        } catch (Exception e) {
            // The message element is null when the exception carries no message.
            new ErrorReporter().execute(new String[]{"ShareActivity - onCreate", e.getLocalizedMessage()});
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The field is null only if onCreate failed before creating the ad. In that case the
            // Kotlin helper throws, the catch reports the error and the activity is not finished.
            InterstitialAd ad = this.interstitialAd;
            if (ad != null) {
                // When isLoaded() is false, back finishes at once. Otherwise the exit is left to
                // the onAdClosed() callback.
                if (ad.isLoaded()) {
                    // This must be set before show() so the callback finishes this activity
                    // instead of opening MainActivity.
                    this.exitTarget = 2;
                    InterstitialAd loadedAd = this.interstitialAd;
                    if (loadedAd != null) {
                        loadedAd.show();
                        return;
                    }else
                        Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
                    throw null;
                }else
                    finish();
                return;
            }else
                Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
            throw null;
        } catch (Exception e) {
            new ErrorReporter().execute(new String[]{"ShareActivity - onBackPressed", e.getLocalizedMessage()});
        }
    }

    /**
     * A null lookup result is stored in the map but is looked up again on the next call, because
     * get returns null for it too.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
