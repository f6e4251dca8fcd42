package callbacks;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import sy.moh.syrian_dollar.MainActivity;
import sy.moh.syrian_dollar.R;

/**
 * Posted 7 s after a fetch starts: if that fetch still runs, the progress bar is hidden and the
 * check_net toast shown. The fetch goes on, and onPostExecute handles its late result.
 */
public final class FetchTimeoutRunnable implements Runnable {
    public final MainActivity activity;
    /**
     * The toast and its string come from this context, which need not be the activity.
     */
    public final Context context;

    public FetchTimeoutRunnable(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        // updating is false once the fetch has finished, so a fetch done within 7 s shows nothing.
        if (activity.updating) {
            activity.progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(context, context.getString(R.string.check_net), Toast.LENGTH_SHORT).show();
        }
    }
}
