/*
 * Wraps the writable quotes database and fills the lists held by AppConstant.INSTANCE from it.
 * open must run first, because it creates the helper and the db field that every query uses. Each
 * load method replaces its list with a fresh one and appends one object per cursor row. Any
 * exception is caught and handed to an ErrorReporter instead of being thrown to the caller.
 */
package app.quotes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class DbManager {

    public SQLiteDatabase db;
    public QuoteDbHelper dbHelper;
    public final Context context;


    public DbManager(Context applicationContext) {
        this.context = applicationContext;
    }

    public final DbManager open() // wird immer nur zum schreiben geöffnet
    {
        // Each call builds a new helper, so calling open twice leaves the first helper unclosed
        // and unused.
        this.dbHelper = new QuoteDbHelper(context);
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public final void close() {
        this.dbHelper.close();
    }

    /**
     * Rebuilds AppConstant's category list from the category table, sorted by rank ascending, with
     * one Category built from the category and title columns of each row.
     */
    public final void loadCategories() {
        try {
            String[] args = {"id", "category", "title"};
            Cursor c = db.query("category", args, null,
                    null, null, null, " rank asc");
            if (c != null) {
                // On an empty result, moveToFirst leaves the cursor after the last row, so the
                // loop is skipped and the list stays empty rather than keeping old entries.
                c.moveToFirst();
                // The list is replaced before rows are read, so an exception part-way through
                // leaves only the categories appended up to that point.
                AppConstant.INSTANCE.setCategories(new ArrayList<>());
                while (!c.isAfterLast()) {
                    AppConstant.INSTANCE.getCategories().add(new Category(c.getString(c.getColumnIndex("category")),
                            c.getString(c.getColumnIndex("title"))));
                    c.moveToNext();
                }
                c.close();
            }
        } catch (Exception e) {
            ErrorReporter errorReport = new ErrorReporter();
            errorReport.execute(new String[]{"DBManager-getCategoryList", e.getLocalizedMessage()});
        }
    }

    /**
     * The argument is bound as a LIKE pattern, so % or _ in it act as wildcards, and SQLite
     * matches ASCII letters without regard to case. For example, "love" also selects rows whose
     * category is "Love".
     */
    public final void loadQuotes(String c) {
        try {
            String[] args = {"id", "quote", "bookmark"};
            String where = "category LIKE ?";
            String[] selectionArgs = {c};
            Cursor cu = db.query("lovequotes", args, where, selectionArgs,
                    null, null, null);

            if (cu != null) {
                cu.moveToFirst();
                AppConstant.INSTANCE.setQuotes(new ArrayList<>());
                while (!cu.isAfterLast()) {
                    AppConstant.INSTANCE.getQuotes().add(new Quote(cu.getInt(cu.getColumnIndex("id")),
                            cu.getString(cu.getColumnIndex("quote")),
                            cu.getInt(cu.getColumnIndex("bookmark"))));
                    cu.moveToNext();
                }
                cu.close();
            }
        } catch (Exception e) {
            ErrorReporter errorReport = new ErrorReporter();
            errorReport.execute(new String[]{"DBManager-getQuotes", e.getLocalizedMessage()});
        }
    }

    /**
     * Fills the favourites list with the rows whose bookmark is 1, with the most recently changed
     * first. The datetime strings written by updateBookmark have the form "2020-01-31 09:05:00",
     * with the fields in fixed width from largest to smallest unit. Sorting them as text therefore
     * gives chronological order.
     */
    public final void loadFavQuotes() {
        try {
            String[] args = {"id", "quote", "bookmark"};
            String where = "bookmark LIKE ?";
            String[] selectionArgs = {"1"};
            Cursor cu = db.query("lovequotes", args, where,
                    selectionArgs, null, null, "datetime DESC");
            if (cu != null) {
                cu.moveToFirst();
                AppConstant.INSTANCE.setFavoriteQuotes(new ArrayList<>());
                while (!cu.isAfterLast()) {
                    AppConstant.INSTANCE.getFavoriteQuotes().add(new Quote(cu.getInt(cu.getColumnIndex("id")),
                            cu.getString(cu.getColumnIndex("quote")),
                            cu.getInt(cu.getColumnIndex("bookmark"))));
                    cu.moveToNext();
                }
                cu.close();
            }
        } catch (Exception e) {
            ErrorReporter errorReport = new ErrorReporter();
            errorReport.execute(new String[]{"DBManager-getFavQuotes", e.getLocalizedMessage()});
        }
    }

    /**
     * Sets the bookmark flag and stamps datetime with the current local time, which is what orders
     * loadFavQuotes. Since id is an int, the clause becomes, for example, "id=42" with no quoting.
     * An id matching no row updates nothing and raises no error.
     */
    public final void updateBookmark(int id, int bookmark) {
        try {
            ContentValues updatedValues = new ContentValues();
            updatedValues.put("bookmark", bookmark);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            updatedValues.put("datetime", sdf.format(new Date()));
            db.update("lovequotes", updatedValues, "id=" + id, null);
        } catch (Exception e) {
            ErrorReporter errorReport = new ErrorReporter();
            errorReport.execute(new String[]{"DBManager-updateQuote", e.getLocalizedMessage()});
        }
    }

}
