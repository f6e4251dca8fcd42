/*
 * Callable that reads the app's own package info and returns a PackageVersion built from the
 * context, the package name and the version code as text.
 */
package ads.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.concurrent.Callable;

public final class PackageVersionTask implements Callable {
    public final ContextHolder source;

    public PackageVersionTask(ContextHolder holder) {
        this.source = holder;
    }

    @Override
    public final Object call() throws PackageManager.NameNotFoundException {
        Context context = this.source.context;

        // Flags of 0 ask for no extra info; if the package is missing, NameNotFoundException
        // propagates out of call().
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // versionCode is an int, so 42 becomes "42".
        return PackageVersion.of(context, context.getPackageName(), Integer.toString(packageInfo.versionCode));
    }
}
