// Stand-in for AndroidX's FragmentManager (not served here): the activity whose containers
// show fragments, and the fragment each container shows.
package androidx.fragment.app;

import android.app.Activity;
import android.util.SparseArray;

public class FragmentManager {
    public final Activity activity;
    public final SparseArray<Fragment> shown = new SparseArray<>();

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }
}
