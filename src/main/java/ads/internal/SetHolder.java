package ads.internal;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A Set that forwards to the one it is given.
 */
public class SetHolder extends AbstractSet {
    public final Set set;

    public SetHolder(Set set) {
        this.set = set;
    }

    /**
     * contains and remove come from AbstractCollection and walk the iterator, so they take linear
     * time.
     */
    @Override
    public Iterator iterator() {
        return set.iterator();
    }

    @Override
    public int size() {
        return set.size();
    }

    @Override
    public boolean add(Object o) {
        return set.add(o);
    }
}
