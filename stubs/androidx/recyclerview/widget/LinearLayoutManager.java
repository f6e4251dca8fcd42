// Stand-in for AndroidX's LinearLayoutManager (not served here): the rows' orientation.
package androidx.recyclerview.widget;

public class LinearLayoutManager {
    public final int orientation;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }
}
