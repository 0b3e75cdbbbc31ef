/*
 * Handles taps on the share screen's four buttons, branching on the kind given at construction: 0
 * for home, 1 for upload, 2 for the WhatsApp share and 3 for a general share through the chooser.
 * Every branch casts owner to ShareActivity. Both share branches attach getSharedImageUri and a
 * text that ends with the app's store address. The home branch works with the activity's
 * interstitial and exitTarget so that the ad's close callback completes the navigation. Failures
 * are reported through ErrorReporter, and a missing WhatsApp shows a toast.
 */
package com.ixritro.lovequotes;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import app.quotes.db.ErrorReporter;
import app.quotes.db.UploadTask;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ShareClickListener implements View.OnClickListener {
    // 0: home, 1: upload, 2: WhatsApp share, 3: share via chooser
    public final int kind;
    /**
     * Typed as Object, but each branch casts it to ShareActivity, so any other owner fails the
     * cast when clicked.
     */
    public final Object owner;

    /**
     * The kind is not checked here; a value outside 0 to 3 only fails when onClick runs.
     */
    public ShareClickListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {

        boolean packageNameExist;
        if (this.kind != 0) {
            if (this.kind != 1) {
                if (this.kind != 2) {
                    // A kind outside 0 to 3 reaches this throw, which raises a
                    // NullPointerException from the click handler.
                    if (this.kind != 3)
                        throw null;

                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND");
                        // The stream extra is null when the cached file does not exist.
                        intent.putExtra("android.intent.extra.STREAM", ShareActivity.getSharedImageUri((ShareActivity) this.owner));
                        StringBuilder sb = new StringBuilder();
                        sb.append("\n This Photo Created by using \n");
                        sb.append("https://play.google.com/store/apps/details?id=");
                        ShareActivity shareActivity = (ShareActivity) this.owner;
                        // Appending the package name makes the store address point to this app's
                        // own listing.
                        sb.append(shareActivity.getPackageName());
                        sb.append("\n\n");
                        intent.putExtra("android.intent.extra.TEXT", sb.toString());
                        intent.setType("image/png");
                        ShareActivity chooserActivity = (ShareActivity) this.owner;
                        // Wrapping the intent in createChooser shows the app picker on every tap
                        // instead of reusing a remembered default.
                        chooserActivity.startActivity(Intent.createChooser(intent, "Send to..."));
                    } catch (Exception e2) {
                        new ErrorReporter().execute(new String[]{"ShareActivity - moreshare", String.valueOf(e2.getMessage())});
                    }
                } else {
                    ShareActivity shareActivity2 = (ShareActivity) this.owner;
                    Objects.requireNonNull(shareActivity2);
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is not
                        // installed, which is how its presence is tested; flags 0 request no extra
                        // details.
                        shareActivity2.getPackageManager().getPackageInfo("com.whatsapp", 0);
                        packageNameExist = true;
                    } catch (PackageManager.NameNotFoundException unused) {
                        packageNameExist = false;
                    }

                    if (packageNameExist) {
                        try {
                            Intent intent2 = new Intent("android.intent.action.SEND");
                            // setPackage limits delivery to that one app, so no picker appears.
                            intent2.setPackage("com.whatsapp");
                            intent2.putExtra("android.intent.extra.STREAM", ShareActivity.getSharedImageUri((ShareActivity) this.owner));
                            intent2.setType("image/png");
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("\n This Photo Created by using \n");
                            sb2.append("https://play.google.com/store/apps/details?id=");
                            ShareActivity shareActivity3 = (ShareActivity) this.owner;
                            sb2.append(shareActivity3.getPackageName());
                            sb2.append("\n\n");
                            intent2.putExtra("android.intent.extra.TEXT", sb2.toString());
                            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the
                            // FileProvider content URI.
                            intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            ShareActivity shareActivity4 = (ShareActivity) this.owner;
                            shareActivity4.startActivity(intent2);
                        } catch (Exception e3) {
                            // The trace is printed locally as well as sent to ErrorReporter.
                            e3.printStackTrace();
                            new ErrorReporter().execute(new String[]{"ShareActivity - Whatsappshare", String.valueOf(e3.getMessage())});
                        }
                    } else {
                        Toast.makeText((ShareActivity) this.owner, "Whatsapp is not installed in your mobile.", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                ShareActivity shareActivity5 = (ShareActivity) this.owner;
                // The path is built the same way as in ShareActivity, so the upload sends the
                // image shown on screen.
                new UploadTask(shareActivity5).execute(new String[]{((ShareActivity) this.owner).getCacheDir().getAbsolutePath() + "/save1.jpg"});
                // Shown as soon as execute returns, whatever the upload's outcome.
                Toast.makeText((ShareActivity) this.owner, "Thank you for uploading.", Toast.LENGTH_LONG).show();
            }
        } else {

            try {
                // This field is set in ShareActivity.onCreate and is null only if that setup
                // failed early.
                InterstitialAd ad = ((ShareActivity) this.owner).interstitialAd;

                if (ad != null) {
                    // When isLoaded() is false, go home directly.
                    if (!ad.isLoaded()) {
                        Intent intent3 = new Intent(((ShareActivity) this.owner).getApplicationContext(), MainActivity.class);
                        // CLEAR_TOP brings back the running MainActivity and removes this screen
                        // above it, so no finish() call is needed.
                        intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ((ShareActivity) this.owner).startActivity(intent3);
                        return;
                    }

                    ShareActivity shareActivity6 = (ShareActivity) this.owner;
                    // This must be set before show() so the callback in ShareActivity opens
                    // MainActivity instead of finishing.
                    shareActivity6.exitTarget = 1;
                    InterstitialAd loadedAd = shareActivity6.interstitialAd;
                    if (loadedAd != null) {
                        loadedAd.show();
                    } else {
                        // The Kotlin helper throws, so the catch below reports the problem and the
                        // click does nothing else.
                        Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
                    throw null;
                }
            } catch (Exception e4) {
                // The trace is printed locally before the error is reported.
                e4.printStackTrace();
                new ErrorReporter().execute(new String[]{"ShareActivity - homeClick", String.valueOf(e4.getMessage())});
            }
        }
    }
}
