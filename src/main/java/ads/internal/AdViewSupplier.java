/*
 * Supplies the handle of the holder's current web view when asked, or null when the holder has
 * none.
 */
package ads.internal;

public final class AdViewSupplier implements ValueSupplier {
    public final AdViewHolder owner;

    public AdViewSupplier(AdViewHolder holder) {
        this.owner = holder;
    }

    @Override
    public final Object get() {
        // The field is read on every call, so later changes to the holder show up.
        AdWebView webView = this.owner.adWebView;
        if (webView == null) {
            return null;
        }
        return webView.getHandle();
    }
}
