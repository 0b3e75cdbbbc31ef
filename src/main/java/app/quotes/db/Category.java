package app.quotes.db;

/**
 * Holds a category key and its display title; the constructor takes the key first.
 */
public final class Category {
    public String title = "";

    public String category = "";

    public Category(String category, String title) {
        super();
        this.category = category;
        this.title = title;
    }
}
