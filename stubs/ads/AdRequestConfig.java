// Stand-in for the mobile ads SDK's request configuration (no ad network here). -1 means a tag
// is not set.
package ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequestConfig {
    public final int tagForChildDirectedTreatment;
    public final int tagForUnderAgeOfConsent;
    public final String maxAdContentRating;
    public final List<String> testDeviceIds;

    public AdRequestConfig(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent,
                           String maxAdContentRating, List<String> testDeviceIds) {
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = testDeviceIds;
    }

    public static final class Builder {
        public int tagForChildDirectedTreatment = -1;
        public int tagForUnderAgeOfConsent = -1;
        public String maxAdContentRating;
        public final List<String> testDeviceIds = new ArrayList<>();

        public Builder setMaxAdContentRating(String rating) {
            maxAdContentRating = rating;
            return this;
        }
    }
}
