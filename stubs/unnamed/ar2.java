package unnamed;

import kotlin.Unit;

/** Stand-in for Compose's ScopeUpdateScope (raw R8 name), and the class of every stand-in scope. */
public final class ar2 extends RecomposeScopeHandle {
    private ar2() {
    }

    /** Null when the group needs no restart, as the real endRestartGroup gives. */
    static ar2 of(androidx.compose.runtime.ScopeUpdateScope real) {
        if (real == null) {
            return null;
        }
        ar2 scope = new ar2();
        real.updateScope((composer, changed) -> {
            scope.restart(composer, changed);
            return Unit.INSTANCE;
        });
        return scope;
    }
}
