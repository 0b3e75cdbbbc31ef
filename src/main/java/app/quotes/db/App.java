package app.quotes.db;

/**
 * Holds one app entry's name, link and icon address, all starting empty.
 */
public final class App {

    public String name = "";
    public String url = "";
    public String iconUrl = "";

}
