package app.quotes.db;

import android.content.SharedPreferences;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * State shared by the screens: the lists the adapters show, the preferences, the screen width and
 * the position of the quote the editor shows.
 */
public final class AppConstant {
    public static final AppConstant INSTANCE = new AppConstant();

    public static ArrayList<Category> categories = new ArrayList<>();
    public static ArrayList<Quote> quotes = new ArrayList<>();
    public static ArrayList<Quote> favoriteQuotes = new ArrayList<>();
    // The "more apps" feed
    public static ArrayList<App> apps = new ArrayList<>();
    public static SharedPreferences preferences;
    // Screen width in pixels, set by MainActivity
    public static int baseWidth;
    // Index in quotes of the quote the editor shows
    public static int mode;

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static void setPreferences(SharedPreferences sharedPreferences) {
        preferences = sharedPreferences;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<Category> list) {
        categories = list;
    }

    public ArrayList<Quote> getQuotes() {
        return quotes;
    }

    public void setQuotes(ArrayList<Quote> list) {
        quotes = list;
    }

    public ArrayList<Quote> getFavoriteQuotes() {
        return favoriteQuotes;
    }

    public void setFavoriteQuotes(ArrayList<Quote> list) {
        favoriteQuotes = list;
    }

    public int getScreenWidth() {
        return baseWidth;
    }

    // The app icons fade in.
    public Animation loadAnimation() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(800);
        return animation;
    }

    public void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int length;
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
    }
}
