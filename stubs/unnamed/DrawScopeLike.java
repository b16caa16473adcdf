package unnamed;

/** Stand-in for Compose's DrawScope as a type (the stand-in DrawScope a Canvas draws with is one). */
public interface DrawScopeLike {
    /** size, packed. */
    long getSize();

    /** drawArc(color, startAngle, sweepAngle, useCenter = false, topLeft, size, style). */
    void drawArc(long color, float startAngle, float sweepAngle, long topLeft, long size, Object style);
}
