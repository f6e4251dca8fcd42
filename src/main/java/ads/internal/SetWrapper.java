/*
 * Final SetHolder subclass that passes the given set to its parent.
 */
package ads.internal;

import java.util.Set;

public final class SetWrapper extends SetHolder {
    public SetWrapper(Set set) {
        super(set);
    }
}
