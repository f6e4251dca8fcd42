/*
 * Collection type that also gives its contents as a Set through asSet.
 */
package ads.internal;

import java.util.Collection;
import java.util.Set;

public interface SetBackedCollection extends Collection {
    Set asSet();
}
