/*
 * Opens the SQLite database named "quotes" at schema version 1. onCreate and onUpgrade are empty,
 * so this helper neither creates nor migrates any table.
 */
package app.quotes.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class QuoteDbHelper extends SQLiteOpenHelper {
    public static final int DEFAULT_VALUE = 0;

    public QuoteDbHelper(Context mycontext) {
        super(mycontext, "quotes", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
