/*
 * Holds one public, static, mutable array of four attribute identifiers.
 */
package app.quotes.db;

public final class AttrIds {
    public static final int[] attrIds = {2130903839, 2130903840, 2130903845, 2130903846};
}
