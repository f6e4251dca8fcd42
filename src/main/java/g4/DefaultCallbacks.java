package g4;

public final class DefaultCallbacks {
}
