/*
 * Boolean config flag under a consent dsid key, enabled by default.
 */
package ads.internal;

public final class ConsentDsidFlag extends ConfigFlag {
    public ConsentDsidFlag() {
        super("gads:consent:gmscore:dsid:enabled", Boolean.TRUE, 1);
    }
}
