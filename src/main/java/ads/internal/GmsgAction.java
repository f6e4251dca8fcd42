package ads.internal;

public class GmsgAction {
}
