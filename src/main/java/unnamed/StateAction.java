package unnamed;

import com.eltatec.app.ui.screens.ComposableSingletons$SettingsScreenKt;

/** The settings screen's Android Auto card actions on its help flag: kind 12 shows the help, 13 hides it. */
public final class StateAction implements ActionCallback {
    private final MutableState state;
    public final int kind;

    public StateAction(final MutableState state, final int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return kind == 12 ? ComposableSingletons$SettingsScreenKt.showAndroidAutoHelp(state)
                : ComposableSingletons$SettingsScreenKt.hideAndroidAutoHelp(state);
    }
}
