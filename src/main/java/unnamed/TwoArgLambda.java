package unnamed;

import com.eltatec.app.ui.screens.ComposableSingletons$AchievementScreenKt;

/** Fixed contents of the screens' holders: kind 1 the achievement screen's back arrow. */
public final class TwoArgLambda implements Function2 {
    public final int kind;

    public TwoArgLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        return ComposableSingletons$AchievementScreenKt.backIcon((Composer) composer, (Integer) changed);
    }
}
