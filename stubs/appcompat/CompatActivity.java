// Stand-in for AndroidX AppCompatActivity (not served here): an Activity whose Toolbar becomes
// the action bar and which has a FragmentManager of its own.
package appcompat;

import android.app.Activity;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentManager;

public class CompatActivity extends Activity {
    public FragmentManager fragmentManager;

    public CompatActivity getDelegate() {
        return this;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(this);
        }
        return fragmentManager;
    }
}
