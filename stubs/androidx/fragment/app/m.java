// Stand-in for the AndroidX Fragment class the app's screens extend (not served here).
package androidx.fragment.app;

public class m extends Fragment {
}
