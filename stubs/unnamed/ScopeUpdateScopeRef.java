package unnamed;

import kotlin.Unit;

/** Stand-in for Compose's ScopeUpdateScope, and the class of every stand-in scope. */
public final class ScopeUpdateScopeRef extends RecomposeScopeHandle {
    private ScopeUpdateScopeRef() {
    }

    /** Null when the group needs no restart, as the real endRestartGroup gives. */
    static ScopeUpdateScopeRef of(androidx.compose.runtime.ScopeUpdateScope real) {
        if (real == null) {
            return null;
        }
        ScopeUpdateScopeRef scope = new ScopeUpdateScopeRef();
        real.updateScope((composer, changed) -> {
            scope.restart(composer, changed);
            return Unit.INSTANCE;
        });
        return scope;
    }
}
