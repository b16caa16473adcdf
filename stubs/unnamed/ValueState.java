package unnamed;

/** Stand-in for Compose's State as the decompiled code types it. */
public interface ValueState {
    Object getValue();
}
