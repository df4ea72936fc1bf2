// Thin class under the release build's obfuscated name of the support library's AppCompatActivity.
package android.support.v7.app;

public class b_2 extends AppCompatActivity {
}
