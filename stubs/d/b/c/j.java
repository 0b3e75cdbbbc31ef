// Stands in for the obfuscated name of appcompat's AppCompatActivity; hands on to the real class.
package d.b.c;

import androidx.appcompat.app.AppCompatActivity;

public class j extends AppCompatActivity {
}
