package unnamed;

import androidx.compose.ui.graphics.PathEffect;

/** Stand-in for Compose's Stroke(width, miter, cap, join, pathEffect); bits 1-4 of defaults leave those unset. */
public final class Stroke extends Bridged {
    public Stroke(float width, float miter, int cap, int join, Object pathEffect, int defaults) {
        super(Bridge.stroke(width, (defaults & 2) != 0 ? 4.0F : miter, (defaults & 4) != 0 ? 0 : cap,
                (defaults & 8) != 0 ? 0 : join, (defaults & 16) != 0 ? null : (PathEffect) Bridged.unwrap(pathEffect)));
    }
}
