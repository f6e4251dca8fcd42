/*
 * Immutable version, byte array and type; the array reference is stored as given, not copied.
 */
package ads.internal;

public final class DataParcel {
    public final int version;
    public final byte[] data;
    public final int type;

    public DataParcel(int version, byte[] data, int type) {
        this.version = version;
        this.data = data;
        this.type = type;
    }
}
