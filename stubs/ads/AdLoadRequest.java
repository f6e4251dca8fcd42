// Stand-in for the mobile ads SDK's ad request (no ad network here).
package ads;

public final class AdLoadRequest {
    public AdLoadRequest(Builder builder) {
    }

    public static final class Builder {
    }
}
