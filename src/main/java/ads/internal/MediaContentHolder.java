/*
 * Holds media content for a native ad; reads go through a method synchronized on the holder.
 */
package ads.internal;

public final class MediaContentHolder {
    public MediaContent mediaContent;

    public MediaContentHolder(NativeMediaContent content) {
        this.mediaContent = content;
    }

    public final synchronized MediaContent getMediaContent() {
        return this.mediaContent;
    }
}
