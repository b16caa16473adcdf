package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Stand-in for Compose's ScopeUpdateScope: the decompiled code assigns the restart block to a field
 * (block or updateBlock); the real scope runs whichever is set, with a stand-in composer.
 */
public class ScopeUpdateScope {
    public Function2 block;
    public Function2 updateBlock;

    ScopeUpdateScope() {
    }

    @SuppressWarnings("unchecked")
    final void restart(androidx.compose.runtime.Composer composer, int changed) {
        Function2 run = block != null ? block : updateBlock;
        if (run != null) {
            run.invoke(ActiveComposer.of(composer), changed);
        }
    }
}
