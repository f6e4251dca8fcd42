/*
 * Abstract factory that exposes a loader and a cache, and builds banner or unified ad components
 * from a context, a configuration and a spec.
 */
package ads.internal;

public abstract class AdLoaderFactory {

    public abstract AdLoader getLoader();

    public abstract AdCache getCache();

    public abstract AdComponent newBannerAd(AdContext context, AdConfiguration configuration, BannerAdSpec spec);

    public abstract AdComponent newUnifiedAd(AdContext context, AdConfiguration configuration, UnifiedAdSpec spec);
}
