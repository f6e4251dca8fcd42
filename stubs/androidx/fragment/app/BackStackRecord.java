// Stand-in for AndroidX's fragment transaction (not served here): every op is
// done as replace, the op (2) that the app asks for.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BackStackRecord {
    public final FragmentManager manager;
    public int containerId;
    public Fragment fragment;

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    public void doAddOp(int containerId, Fragment fragment, String tag, int op) {
        this.containerId = containerId;
        this.fragment = fragment;
    }

    /** Commits: the container shows the new fragment's view, created and filled. */
    public void commit() {
        // This runs at once, whereas AndroidX schedules a commit for later.
        ViewGroup container = manager.activity.findViewById(containerId);
        fragment.activity = manager.activity;
        container.removeAllViews();
        View view = fragment.onCreateView(LayoutInflater.from(manager.activity), container, null);
        container.addView(view);
        manager.shown.put(containerId, fragment);
        fragment.onViewCreated(view);
    }
}
