/*
 * Holds a mutable pair of packed colour ints for text and stroke.
 */
package app.quotes.db;

import android.graphics.Color;

public final class StyleColors {
    public int textColor;
    public int strokeColor;

    public StyleColors(int textColor, int strokeColor) {
        // Both defaults are overwritten by the arguments below.
        this.textColor = Color.WHITE;
        this.strokeColor = Color.BLUE;
        this.textColor = textColor;
        this.strokeColor = strokeColor;
    }
}
