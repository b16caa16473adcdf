package unnamed;

/** Stand-in for kotlin.Pair (two values). */
public final class Point2 {
    public final Object first;
    public final Object second;

    public Point2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
