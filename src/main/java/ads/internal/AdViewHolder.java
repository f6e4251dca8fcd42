/*
 * Mutable holder for one AdWebView reference, null until a caller assigns it.
 */
package ads.internal;

public class AdViewHolder {
    public AdWebView adWebView;
}
