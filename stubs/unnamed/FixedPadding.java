package unnamed;

/** Stand-in for Compose's PaddingValues. */
public final class FixedPadding extends Bridged {
    FixedPadding(Object real) {
        super(real);
    }

    public FixedPadding(float start, float top, float end, float bottom) {
        this(Bridge.paddingValues(start, top, end, bottom));
    }
}
