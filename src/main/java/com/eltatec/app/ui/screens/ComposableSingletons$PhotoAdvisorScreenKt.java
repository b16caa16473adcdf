/*
 * Provides the fixed composable pieces of the photo analysis screen: seven static ComposableLambda
 * instances with getters, and bodies for a prompt hint, title, back arrow, a centred notice box,
 * pick-image and analyze buttons, and a prompt label. Each public render method forwards to a
 * private body. The body checks a changed flag, runs only when shouldExecute allows, and otherwise
 * calls skipToGroupEnd. Most texts are read through AppSettings.labelOrBlank. A blank result is
 * replaced by a fixed French string written into the body.
 */
package com.eltatec.app.ui.screens;

import com.eltatec.app.data.AppSettings;
import com.eltatec.app.ui.theme.TokensKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import unnamed.Alignment;
import unnamed.AlignmentConstants;
import unnamed.BoxLayout;
import unnamed.ColorAlphaUtils;
import unnamed.ComposableLambda;
import unnamed.ComposeNodeFields;
import unnamed.ComposeScope;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.ComposerNode;
import unnamed.ComposerSetters;
import unnamed.Icon;
import unnamed.IconFactory;
import unnamed.ImageIconCache;
import unnamed.ImageVectorBuilder;
import unnamed.LayoutMeasureHelper;
import unnamed.ModifierChain;
import unnamed.ModifierCompanion;
import unnamed.NodeFactory;
import unnamed.PaddingHelper;
import unnamed.PathBuilder;
import unnamed.PathFillType;
import unnamed.PathHelper;
import unnamed.RowAlignment;
import unnamed.RowScope;
import unnamed.ScreenContentLambdas;
import unnamed.ScreenRowContentLambdas;
import unnamed.SolidBrush;
import unnamed.TextComposable;
import unnamed.TextUnitHelper;
import unnamed.VectorImage;

public final class ComposableSingletons$PhotoAdvisorScreenKt {
    public static final ComposableSingletons$PhotoAdvisorScreenKt INSTANCE = new ComposableSingletons$PhotoAdvisorScreenKt();

    /**
     * Each lambda is built once at class load and returned unchanged by its getter. The Function3
     * fields match the three-argument row and scope bodies, and the Function2 fields match the
     * two-argument ones.
     */
    private static Function2 lambda$1550672579 = new ComposableLambda(1550672579, new ScreenContentLambdas(23), false);
    private static Function2 lambda$1960068643 = new ComposableLambda(1960068643, new ScreenContentLambdas(24), false);
    private static Function3 lambda$1639714223 = new ComposableLambda(1639714223, new ScreenRowContentLambdas(15), false);
    private static Function3 lambda$851502468 = new ComposableLambda(851502468, new ScreenRowContentLambdas(16), false);
    private static Function2 lambda$1052559106 = new ComposableLambda(1052559106, new ScreenContentLambdas(25), false);
    private static Function2 lambda$1979313859 = new ComposableLambda(1979313859, new ScreenContentLambdas(26), false);
    private static Function3 _lambda$_783767572 = new ComposableLambda(-783767572, new ScreenRowContentLambdas(17), false);

    public final Function3 getLambda$_783767572$app() {
        return _lambda$_783767572;
    }

    public final Function2 getLambda$1052559106$app() {
        return lambda$1052559106;
    }

    public final Function2 getLambda$1550672579$app() {
        return lambda$1550672579;
    }

    public final Function3 getLambda$1639714223$app() {
        return lambda$1639714223;
    }

    public final Function2 getLambda$1960068643$app() {
        return lambda$1960068643;
    }

    public final Function2 getLambda$1979313859$app() {
        return lambda$1979313859;
    }

    public final Function3 getLambda$851502468$app() {
        return lambda$851502468;
    }

    public static Unit renderPromptHint(Composer composer, int i) {
        return promptHintContent(composer, i);
    }

    private static final Unit promptHintContent(Composer composer, int i) {
        // changed is false only when the low two bits of i are exactly 2. For example, i = 2 skips
        // a change, while i = 3 counts as changed. Bit 0 goes to shouldExecute on its own.
        boolean changed = (i & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Runs the body unless the composer is allowed to skip it
        if (composerImpl.shouldExecute(i & 1, changed)) {
            // isBlank is true for empty or whitespace-only text, so a label of, say, three spaces
            // is also replaced by the built-in example question.
            String labelOrBlank = AppSettings.INSTANCE.labelOrBlank("ai_photo_prompt_hint");
            if (StringsKt.isBlank(labelOrBlank)) {
                labelOrBlank = "Ex : Quelle est la limite affichée ?";
            }
            TextComposable.text(labelOrBlank, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
            return Unit.INSTANCE;
        }
        composerImpl.skipToGroupEnd();
        return Unit.INSTANCE;
    }

    public static Unit renderTitle(Composer composer, int i) {
        return titleContent(composer, i);
    }

    private static final Unit titleContent(Composer composer, int i) {
        boolean changed = (i & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, changed)) {
            // The same fallback rule applies here, and the title is then drawn in the primary text
            // colour rather than the default.
            String labelOrBlank = AppSettings.INSTANCE.labelOrBlank("ai_photo_title");
            if (StringsKt.isBlank(labelOrBlank)) {
                labelOrBlank = "Analyser une photo";
            }
            TextComposable.text(labelOrBlank, null, TokensKt.getTextPrimary(composerImpl, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262138);
            return Unit.INSTANCE;
        }
        composerImpl.skipToGroupEnd();
        return Unit.INSTANCE;
    }

    public static Unit renderBackIcon(Composer composer, int i) {
        return backIconContent(composer, i);
    }

    /**
     * This repeats the back arrow from the OSM screen: the cd_back label becomes the content
     * description, and the arrow is tinted with the primary text colour.
     */
    private static final Unit backIconContent(Composer composer, int i) {
        boolean changed = (i & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, changed)) {
            Icon.draw(IconFactory.getArrowBack(), AppSettings.INSTANCE.label("cd_back"), null, TokensKt.getTextPrimary(composerImpl, 0), composerImpl, 0, 4);
            return Unit.INSTANCE;
        }
        composerImpl.skipToGroupEnd();
        return Unit.INSTANCE;
    }

    public static Unit renderGeminiRequiredNotice(ComposeScope composeScope, Composer composer, int i) {
        return geminiNoticeContent(composeScope, composer, i);
    }

    private static final Unit geminiNoticeContent(ComposeScope composeScope, Composer composer, int i) {
        // Scope bodies use bits 0 and 4. For example, i = 16 gives changed = false, and i = 17
        // gives true.
        boolean changed = (i & 17) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, changed)) {
            // The padding of 16 is materialized against the composer before the node is started,
            // because the resulting modifier is written onto the node through SetModifier.
            ModifierChain padding = PaddingHelper.padding(ModifierCompanion.INSTANCE, 16.0f);
            // The box measure policy uses Alignment.Center, so the notice text is placed in the
            // middle of the padded area.
            RowAlignment boxMeasurePolicy = BoxLayout.boxMeasurePolicy(Alignment.Center, AlignmentConstants.Vertical, composerImpl, 0);
            // The composer's compound key hash is boxed below and stored on the node with
            // SetCompoundKeyHash.
            int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
            // The current local map is captured here and attached to the node with SetLocalMap
            // once the node exists.
            ComposerNode currentLocalMap = composerImpl.currentLocalMap();
            ModifierChain materialize = LayoutMeasureHelper.materialize(composerImpl, padding);
            NodeFactory factory = ComposeNodeFields.Constructor;
            // Emits the layout node: created while inserting, reused otherwise
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            // These writes must run after createNode or useNode and before the child text, so that
            // each setter targets the node that was just started.
            ComposerSetters.set(composerImpl, ComposeNodeFields.SetMeasurePolicy, boxMeasurePolicy);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SetLocalMap, currentLocalMap);
            Integer numValueOf = Integer.valueOf(hashCode);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SetCompoundKeyHash, numValueOf);
            ComposerSetters.setDefault(composerImpl, ComposeNodeFields.SetNoop);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SetModifier, materialize);
            String labelOrBlank = AppSettings.INSTANCE.labelOrBlank("ai_photo_needs_gemini");
            if (StringsKt.isBlank(labelOrBlank)) {
                labelOrBlank = "Cette fonction nécessite une clé Gemini. Mistral n'expose pas de modèle vision dans EltaTec. Ajoute une clé Gemini dans Paramètres → Assistant IA.";
            }
            // The notice is drawn at 13 sp with an 18 sp line height in the muted colour. It
            // becomes the box's child because it is emitted between startNode and endGroup.
            TextComposable.text(labelOrBlank, null, TokensKt.getTextMuted(composerImpl, 0), TextUnitHelper.sp(13), null, null, null, 0L, null, null, TextUnitHelper.sp(18), 0, false, 0, 0, null, composerImpl, 24576, 48, 260074);
            // This closes the group opened by startNode. Without it, the node's group would stay
            // open, and the following content would be nested inside the box.
            composerImpl.endGroup(true);
            return Unit.INSTANCE;
        }
        composerImpl.skipToGroupEnd();
        return Unit.INSTANCE;
    }

    public static Unit renderPickImageButton(RowScope rowScope, Composer composer, int i) {
        return pickImageContent(rowScope, composer, i);
    }

    private static final Unit pickImageContent(RowScope rowScope, Composer composer, int i) {
        boolean changed = (i & 17) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, changed)) {
            // Builds the image icon on first use and caches it
            VectorImage imageIcon = ImageIconCache.imageIcon;
            if (imageIcon == null) {
                // The path uses a 24 by 24 viewport and is traced with absolute and relative
                // steps. For example, from (21, 19) it goes up to (21, 5), curves by (-2, -2) to
                // (19, 3), runs to (5, 3) and continues around to close back at (21, 19). A second
                // subpath then starts at (8.5, 13.5).
                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Image", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                int fillType = PathFillType.DEFAULT;
                SolidBrush brush = new SolidBrush(ColorAlphaUtils.Black);
                PathBuilder path = new PathBuilder(18);
                path.moveTo(21.0f, 19.0f);
                path.verticalLineTo(5.0f);
                path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                path.horizontalLineTo(5.0f);
                path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                path.verticalLineToRelative(14.0f);
                path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                path.horizontalLineToRelative(14.0f);
                path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                PathHelper.moveToThenLineToRelative(path, 8.5f, 13.5f, 2.5f, 3.01f);
                path.lineTo(14.5f, 12.0f);
                path.lineToRelative(4.5f, 6.0f);
                path.horizontalLineTo(5.0f);
                path.lineToRelative(3.5f, -4.5f);
                path.close();
                // path.nodes holds the commands recorded by the calls above. It is cast to
                // ArrayList because that is the type addPath is given here.
                ImageVectorBuilder.addPath(builder, (ArrayList) path.nodes, brush);
                imageIcon = builder.build();
                ImageIconCache.imageIcon = imageIcon;
            }
            Icon.draw(imageIcon, null, null, 0L, composerImpl, 48, 12);
            String labelOrBlank = AppSettings.INSTANCE.labelOrBlank("ai_photo_pick");
            if (StringsKt.isBlank(labelOrBlank)) {
                labelOrBlank = "Choisir une image";
            }
            // This row has no Spacer between the icon and the label. The two leading spaces in the
            // string are the only gap between them.
            TextComposable.text("  " + labelOrBlank, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
            return Unit.INSTANCE;
        }
        composerImpl.skipToGroupEnd();
        return Unit.INSTANCE;
    }

    public static Unit renderAnalyzeButton(RowScope rowScope, Composer composer, int i) {
        return analyzeContent(rowScope, composer, i);
    }

    private static final Unit analyzeContent(RowScope rowScope, Composer composer, int i) {
        boolean changed = (i & 17) != 16;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, changed)) {
            // The analyze button draws the send icon from Alignment.getSendIcon instead of
            // building its own, then applies the same fallback rule and leading spaces as the pick
            // button.
            Icon.draw(Alignment.getSendIcon(), null, null, 0L, composerImpl, 48, 12);
            String labelOrBlank = AppSettings.INSTANCE.labelOrBlank("ai_photo_analyze_btn");
            if (StringsKt.isBlank(labelOrBlank)) {
                labelOrBlank = "Analyser";
            }
            TextComposable.text("  " + labelOrBlank, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
            return Unit.INSTANCE;
        }
        composerImpl.skipToGroupEnd();
        return Unit.INSTANCE;
    }

    public static Unit renderPromptLabel(Composer composer, int i) {
        return promptLabelContent(composer, i);
    }

    private static final Unit promptLabelContent(Composer composer, int i) {
        boolean changed = (i & 3) != 2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, changed)) {
            // When ai_photo_prompt_label is blank, the field label falls back to a fixed French
            // prompt stating that the question is optional.
            String labelOrBlank = AppSettings.INSTANCE.labelOrBlank("ai_photo_prompt_label");
            if (StringsKt.isBlank(labelOrBlank)) {
                labelOrBlank = "Ta question (optionnel)";
            }
            TextComposable.text(labelOrBlank, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
            return Unit.INSTANCE;
        }
        composerImpl.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
