/*
 * Supplies the fixed composable pieces of the OSM report management screen: five static
 * ComposableLambda instances, each wrapping a content-lambda object selected by a small integer,
 * plus bodies that draw a description line, delete, submit and save button rows, and a back arrow.
 * Each public render method only forwards its arguments to a private body. Every body follows one
 * pattern. It derives a changed flag from the incoming int and asks the composer whether to run.
 * It then either emits text and icons labelled through AppSettings, or calls skipToGroupEnd.
 */
package com.eltatec.app.ui.screens;

import com.eltatec.app.data.AppSettings;
import com.eltatec.app.ui.theme.TokensKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import unnamed.CloseNode;
import unnamed.ColorAlphaUtils;
import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.Icon;
import unnamed.IconFactory;
import unnamed.ImageVectorBuilder;
import unnamed.LineToNode;
import unnamed.ModifierCompanion;
import unnamed.MoveToNode;
import unnamed.PaddingKt;
import unnamed.PathFillType;
import unnamed.RelativeLineToNode;
import unnamed.RowScope;
import unnamed.ScreenContentLambdas;
import unnamed.ScreenRowContentLambdas;
import unnamed.SendIconCache;
import unnamed.SolidBrush;
import unnamed.Spacer;
import unnamed.TextComposable;
import unnamed.VectorImage;

public final class ComposableSingletons$OsmReportManageScreenKt {
    public static final ComposableSingletons$OsmReportManageScreenKt INSTANCE = new ComposableSingletons$OsmReportManageScreenKt();

    /**
     * Each lambda is created once at class load, and every getter call returns this same instance.
     * The Function3 fields take three arguments and the Function2 fields take two, the same split
     * as the RowScope and plain render methods below.
     */
    private static Function3 lambda$70672830 = new ComposableLambda(70672830, new ScreenRowContentLambdas(11), false);
    private static Function3 _lambda$_1415999008 = new ComposableLambda(-1415999008, new ScreenRowContentLambdas(12), false);
    private static Function2 _lambda$_717750405 = new ComposableLambda(-717750405, new ScreenContentLambdas(20), false);
    private static Function2 lambda$484266539 = new ComposableLambda(484266539, new ScreenContentLambdas(21), false);
    private static Function3 lambda$620836476 = new ComposableLambda(620836476, new ScreenRowContentLambdas(10), false);

    /**
     * The getters only read the static fields, and nothing in this class reassigns them, so
     * repeated calls return the identical object.
     */
    public final Function3 getLambda$_1415999008$app() {
        return _lambda$_1415999008;
    }

    public final Function2 getLambda$_717750405$app() {
        return _lambda$_717750405;
    }

    public final Function2 getLambda$484266539$app() {
        return lambda$484266539;
    }

    public final Function3 getLambda$620836476$app() {
        return lambda$620836476;
    }

    public final Function3 getLambda$70672830$app() {
        return lambda$70672830;
    }

    public static Unit renderDescription(Composer composer, int i) {
        return descriptionLabelContent(composer, i);
    }

    private static final Unit descriptionLabelContent(Composer composer, int i) {
        // Only the low two bits of i matter. For example, i = 2 gives 2 & 3 = 2, so changed is
        // false, while i = 0, 1 or 3 makes changed true. Bit 0 is passed on separately as i & 1.
        boolean changed = (i & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Runs the body unless the composer is allowed to skip it
        if (composerImpl.shouldExecute(i & 1, changed)) {
            // The description text comes from the osm_description label and is drawn in the
            // theme's muted text colour, which is read through the current composer.
            TextComposable.text(AppSettings.INSTANCE.label("osm_description"), null, TokensKt.getTextMuted(composerImpl, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262138);
            return Unit.INSTANCE;
        }
        // This branch is taken when shouldExecute returns false. No text is emitted, and the
        // composer is told to skip to the end of the current group.
        composerImpl.skipToGroupEnd();
        return Unit.INSTANCE;
    }

    public static Unit renderDeleteButton(RowScope rowScope, Composer composer, int i) {
        return deleteButtonContent(rowScope, composer, i);
    }

    private static final Unit deleteButtonContent(RowScope rowScope, Composer composer, int i) {
        // Row bodies test bits 0 and 4 instead. With i = 16, 16 & 17 = 16, so changed is false.
        // With i = 0 or 17 the result is not 16, so changed is true.
        boolean changed = (i & 17) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, changed)) {
            // The row holds the delete icon, then a spacer padded by 6, then the osm_delete label,
            // so the icon and the text do not touch.
            Icon.draw(IconFactory.getDelete(), null, null, 0L, composerImpl, 48, 12);
            Spacer.spacer(composerImpl, PaddingKt.padding(ModifierCompanion.INSTANCE, 6.0f));
            TextComposable.text(AppSettings.INSTANCE.label("osm_delete"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
            return Unit.INSTANCE;
        }
        composerImpl.skipToGroupEnd();
        return Unit.INSTANCE;
    }

    public static Unit renderSubmitButton(RowScope rowScope, Composer composer, int i) {
        return submitButtonContent(rowScope, composer, i);
    }

    private static final Unit submitButtonContent(RowScope rowScope, Composer composer, int i) {
        boolean changed = (i & 17) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, changed)) {
            // Builds the send icon on first use and caches it
            VectorImage sendIcon = SendIconCache.sendIcon;
            // The cached value is null only until the first build. After that, later calls skip
            // the path construction and draw the stored image.
            if (sendIcon == null) {
                // The vector has a 24 by 24 size and viewport, and the path is one closed outline
                // filled black. For example, from (2, 10) the relative step (15, 2) reaches (17,
                // 12), and (-15, 2) returns to (2, 14) before CloseNode joins back to (2.01, 21).
                ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Filled.Send", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                int fillType = PathFillType.DEFAULT;
                SolidBrush brush = new SolidBrush(ColorAlphaUtils.Black);
                ArrayList list = new ArrayList<>(32);
                list.add(new MoveToNode(2.01f, 21.0f));
                list.add(new LineToNode(23.0f, 12.0f));
                list.add(new LineToNode(2.01f, 3.0f));
                list.add(new LineToNode(2.0f, 10.0f));
                list.add(new RelativeLineToNode(15.0f, 2.0f));
                list.add(new RelativeLineToNode(-15.0f, 2.0f));
                list.add(CloseNode.INSTANCE);
                ImageVectorBuilder.addPath(builder, list, brush);
                sendIcon = builder.build();
                SendIconCache.sendIcon = sendIcon;
            }
            // The submit row has the same icon, spacer and label sequence as the delete row, using
            // the cached send image and the osm_submit label.
            Icon.draw(sendIcon, null, null, 0L, composerImpl, 48, 12);
            Spacer.spacer(composerImpl, PaddingKt.padding(ModifierCompanion.INSTANCE, 6.0f));
            TextComposable.text(AppSettings.INSTANCE.label("osm_submit"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
            return Unit.INSTANCE;
        }
        composerImpl.skipToGroupEnd();
        return Unit.INSTANCE;
    }

    public static Unit renderSaveButton(RowScope rowScope, Composer composer, int i) {
        return saveButtonContent(rowScope, composer, i);
    }

    private static final Unit saveButtonContent(RowScope rowScope, Composer composer, int i) {
        boolean changed = (i & 17) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, changed)) {
            // The save row has no icon or spacer, just the osm_save label with default styling.
            TextComposable.text(AppSettings.INSTANCE.label("osm_save"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
            return Unit.INSTANCE;
        }
        composerImpl.skipToGroupEnd();
        return Unit.INSTANCE;
    }

    public static Unit renderBackIcon(Composer composer, int i) {
        return backIconContent(composer, i);
    }

    private static final Unit backIconContent(Composer composer, int i) {
        boolean changed = (i & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, changed)) {
            // Unlike the row icons, the back arrow passes a content description from the cd_back
            // label and is tinted with the primary text colour.
            Icon.draw(IconFactory.getArrowBack(), AppSettings.INSTANCE.label("cd_back"), null, TokensKt.getTextPrimary(composerImpl, 0), composerImpl, 0, 4);
            return Unit.INSTANCE;
        }
        composerImpl.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
