// Stands in for the obfuscated name of appcompat's AppCompatTextView; hands on to the real class.
package d.b.h;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class b0 extends AppCompatTextView {
    public b0(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
