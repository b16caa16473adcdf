package unnamed;

/** Stand-in for Compose's materializeModifier (raw R8 name). */
public final class jz {
    private jz() {
    }

    public static r32 B(ComposerImpl composer, ModifierChain modifier) {
        return new r32(ModifierChain.m(LayoutMeasureHelper.B(composer, modifier)));
    }
}
