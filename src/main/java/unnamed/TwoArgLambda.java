package unnamed;

import com.eltatec.app.ui.screens.ComposableSingletons$AchievementScreenKt;
import com.eltatec.app.ui.screens.ComposableSingletons$AiSettingsScreenKt;

import kotlin.jvm.functions.Function2;

/**
 * Fixed contents of the screens' holders: kind 1 the achievement screen's back arrow; the AI settings
 * screen's 2 title, 3 back arrow and 4 pending-test ellipsis.
 */
public final class TwoArgLambda implements Function2 {
    public final int kind;

    public TwoArgLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        final Composer c = (Composer) composer;
        final int i = (Integer) changed;
        switch (kind) {
            case 1:
                return ComposableSingletons$AchievementScreenKt.backIcon(c, i);
            case 2:
                return ComposableSingletons$AiSettingsScreenKt.screenTitle(c, i);
            case 3:
                return ComposableSingletons$AiSettingsScreenKt.backIcon(c, i);
            default:
                return ComposableSingletons$AiSettingsScreenKt.ellipsisText(c, i);
        }
    }
}
