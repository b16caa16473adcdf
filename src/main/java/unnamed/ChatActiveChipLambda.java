/*
 * Replays a ChatActiveChip call by keeping the modifier, both click handlers and the changed and
 * defaults masks. On invoke it passes them, with the composer, to one of two ChatActiveChipKt
 * restart functions.
 */
package unnamed;

import com.eltatec.app.ui.components.ChatActiveChipKt;

import kotlin.jvm.functions.Function2;

/**
 * ChatActiveChip's restart blocks: kind 0 after the early return (chip hidden), kind 1 after the chip
 * was drawn; both re-run it with the captured arguments.
 */
public final class ChatActiveChipLambda implements Function2 {
    public final ModifierChain modifier;
    public final ActionCallback onClick;
    public final ActionCallback onStop;
    public final int changed;
    public final int defaults;
    public final int kind;

    public ChatActiveChipLambda(final ModifierChain modifier, final ActionCallback onClick, final ActionCallback onStop,
            final int changed, final int defaults, final int kind) {
        this.modifier = modifier;
        this.onClick = onClick;
        this.onStop = onStop;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object ignored) {
        // Kind 0 picks rerenderChatActiveChipAlt and any other kind picks rerenderChatActiveChip;
        // the second argument, named ignored here, is still cast to Integer and forwarded.
        return kind == 0
                ? ChatActiveChipKt.rerenderChatActiveChipAlt(modifier, onClick, onStop, changed, defaults, (UiComposer) composer, (Integer) ignored)
                : ChatActiveChipKt.rerenderChatActiveChip(modifier, onClick, onStop, changed, defaults, (UiComposer) composer, (Integer) ignored);
    }
}
