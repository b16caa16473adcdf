package unnamed;

/** Stand-in for Compose's TextAlign, boxed (its Int value: 1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End). */
public final class TextOptions extends Bridged {
    public TextOptions(int value) {
        super(value);
    }
}
