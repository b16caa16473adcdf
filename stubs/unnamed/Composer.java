package unnamed;

/** Stand-in for Compose's Composer as the decompiled code names it; every instance is an ActiveComposer. */
public interface Composer {
}
