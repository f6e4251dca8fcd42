package ads.internal;

import android.content.Context;

/**
 * A package name and its version, with the context they were read from.
 */
public final class PackageVersion {
    /**
     * Holding the context keeps it reachable for as long as this object lives.
     */
    public final Context context;
    public final String packageName;
    public final String version;

    public PackageVersion(Context context, String packageName, String version) {
        this.context = context;
        this.packageName = packageName;
        this.version = version;
    }

    /**
     * Same as calling the constructor.
     */
    public static PackageVersion of(Context context, String packageName, String version) {
        return new PackageVersion(context, packageName, version);
    }
}
