package unnamed;

import com.eltatec.app.ui.components.ComposableSingletons$UpdateAvailableDialogKt;

/** The update dialog's button labels (RowScope): kinds 10 download, 11 retry, 12 download again, 13 install, 14 later. */
public final class ActionLambda implements Function3 {
    public final int kind;

    public ActionLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object scope, final Object composer, final Object changed) {
        final RowScope s = (RowScope) scope;
        final Composer c = (Composer) composer;
        final int i = (Integer) changed;
        switch (kind) {
            case 10:
                return ComposableSingletons$UpdateAvailableDialogKt.downloadButton(s, c, i);
            case 11:
                return ComposableSingletons$UpdateAvailableDialogKt.retryButton(s, c, i);
            case 12:
                return ComposableSingletons$UpdateAvailableDialogKt.downloadAgainButton(s, c, i);
            case 13:
                return ComposableSingletons$UpdateAvailableDialogKt.installButton(s, c, i);
            default:
                return ComposableSingletons$UpdateAvailableDialogKt.laterButton(s, c, i);
        }
    }
}
