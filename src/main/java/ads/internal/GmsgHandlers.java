package ads.internal;

public final class GmsgHandlers {
    public static final GmsgAction defaultAction = new GmsgAction();
}
