/*
 * Holds one quote row: its database id, its text, and a bookmark flag in which 1 means bookmarked.
 */
package app.quotes.db;

public final class Quote {

    public String text;
    public int id;
    public int bookmark;

    public Quote(int id, String q, int bookmark) {
        text = q;
        this.id = id;
        this.bookmark = bookmark;
    }
}
