// Stand-in for AndroidX's Fragment (not served here): onCreateView creates the view,
// onViewCreated fills it, and the rest reach the activity it is shown in.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    public Activity activity;

    /** Creates the fragment's view. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Fills the view that onCreateView created. */
    public void onViewCreated(View view) {
    }

    /** The activity. */
    public final Activity getActivity() {
        return activity;
    }

    /** A string of the app. */
    public final String getString(int resId) {
        // Before commit this throws NullPointerException, whereas AndroidX throws
        // IllegalStateException.
        return activity.getString(resId);
    }

    /** The app's resources. */
    public final Resources getResources() {
        return activity.getResources();
    }

    /** The context. */
    public final Context getContext() {
        return activity;
    }
}
