/*
 * Declares callbacks that deliver a result, create items and dismiss, plus shared defaults.
 */
package ads.internal;

public interface AdCallbacks {

    public static final DefaultCallbacks defaults = new DefaultCallbacks();

    void onResult(CallbackResult result);

    CallbackItem createItem(int id, int type);

    void dismiss();
}
