package unnamed;

import kotlinx.coroutines.flow.StateFlow;

/** Stand-in for Compose's state factories (R8-merged holder): mutableStateOf, collectAsState, infinite transitions, OutlinedTextField; the loop icon. */
public final class ComposeStateFactory {
    private ComposeStateFactory() {
    }

    public static CollectedState collectAsState(StateFlow<?> flow, ComposerImpl composer, int changed) {
        CollectedState state = new CollectedState(Bridge.collect(flow, composer.real, 0));
        composer.sync();
        return state;
    }

    public static InfiniteTransitionValue rememberInfiniteTransition(String label, ComposerImpl composer, int changed) {
        InfiniteTransitionValue transition = new InfiniteTransitionValue(
                androidx.compose.animation.core.InfiniteTransitionKt.rememberInfiniteTransition(label, composer.real, 0, 0));
        composer.sync();
        return transition;
    }

    public static InfiniteTransitionValue animateFloat(InfiniteTransitionValue transition, float initial, float target, Object spec,
            String label, ComposerImpl composer, int changed, int defaults) {
        InfiniteTransitionValue state = new InfiniteTransitionValue(androidx.compose.animation.core.InfiniteTransitionKt.animateFloat(
                (androidx.compose.animation.core.InfiniteTransition) transition.real, initial, target,
                (androidx.compose.animation.core.InfiniteRepeatableSpec<Float>) Bridged.unwrap(spec), label, composer.real, 0, 0));
        composer.sync();
        return state;
    }

    public static MutableValue mutableStateOf(Object value) {
        return new MutableValue(androidx.compose.runtime.SnapshotStateKt.mutableStateOf(value,
                androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy()));
    }

    /**
     * material3 OutlinedTextField(value, onValueChange, ...): the decompiled call passes its arguments
     * without isError, visualTransformation, keyboard options and actions, and colors, and its defaults mask. A
     * TextFieldStyle in suffix's place is the field's keyboard options (the vehicle energy card's number fields).
     */
    @SuppressWarnings("unchecked")
    public static void outlinedTextField(String value, kotlin.jvm.functions.Function1 onValueChange, ModifierChain modifier,
            boolean enabled, boolean readOnly, Object textStyle, Object label, Object placeholder, Object leadingIcon,
            Object trailingIcon, Object prefix, Object suffix, Object supportingText, boolean singleLine, int maxLines,
            int minLines, Object interactionSource, Object shape, ComposerImpl composer, int changed, int changed1, int defaults) {
        // isError is always false, and visualTransformation, keyboard actions and colors are
        // always null; keyboard options come only from a TextFieldStyle in suffix's place.
        androidx.compose.material3.OutlinedTextFieldKt.OutlinedTextField(value, Bridged.callback(onValueChange),
                ModifierChain.realModifier(modifier), enabled, readOnly, (androidx.compose.ui.text.TextStyle) Bridged.unwrap(textStyle),
                (kotlin.jvm.functions.Function2) Bridged.unwrap(label), (kotlin.jvm.functions.Function2) Bridged.unwrap(placeholder),
                (kotlin.jvm.functions.Function2) Bridged.unwrap(leadingIcon), (kotlin.jvm.functions.Function2) Bridged.unwrap(trailingIcon),
                (kotlin.jvm.functions.Function2) Bridged.unwrap(prefix),
                (kotlin.jvm.functions.Function2) (suffix instanceof TextFieldStyle ? null : Bridged.unwrap(suffix)),
                (kotlin.jvm.functions.Function2) Bridged.unwrap(supportingText), false, null,
                suffix instanceof TextFieldStyle ? (androidx.compose.foundation.text.KeyboardOptions) Bridged.unwrap(suffix) : null, null, singleLine, maxLines,
                minLines, (androidx.compose.foundation.interaction.MutableInteractionSource) Bridged.unwrap(interactionSource),
                (androidx.compose.ui.graphics.Shape) Bridged.unwrap(shape), null, composer.real, 0, 0, 0, defaults);
        composer.sync();
    }

    /** Icons.Filled.Loop. */
    public static VectorIcon loopIcon() {
        return new VectorIcon(androidx.compose.material.icons.filled.LoopKt.getLoop(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    /** The lazily built icon of material icons' RoundaboutLeft (the field the decompiled code fills). */
    public static VectorIcon roundaboutLeftIcon;

    /** Scaffold(topBar, containerColor, content); the other arguments stay at their defaults. */
    @SuppressWarnings("unchecked")
    public static void scaffold(ModifierChain modifier, Object topBar, Object bottomBar, Object snackbarHost, Object floatingActionButton,
            int fabPosition, long containerColor, long contentColor, Object windowInsets, Object content, ComposerImpl composer, int changed,
            int defaults) {
        // Only topBar, containerColor and content reach Bridge.scaffold; the modifier, bottom bar,
        // snackbar host, floating button and insets are ignored.
        Bridge.scaffold((kotlin.jvm.functions.Function2) Bridged.unwrap(topBar), containerColor,
                (kotlin.jvm.functions.Function3) Bridged.unwrap(content), composer.real, 0);
        composer.sync();
    }

    /** LazyColumn(modifier, contentPadding, verticalArrangement, content); content gets the stand-in list scope. */
    @SuppressWarnings("unchecked")
    public static void lazyColumn(ModifierChain modifier, Object state, FixedPadding contentPadding, Object verticalArrangement,
            Object horizontalAlignment, Object flingBehavior, boolean reverseLayout, Object overscrollEffect, ValueCallback content,
            ComposerImpl composer, int changed, int defaults) {
        // The state, horizontalAlignment, flingBehavior, reverseLayout and overscrollEffect
        // arguments are ignored; content runs with each real scope wrapped in a ListContentScope.
        Bridge.lazyColumn(ModifierChain.realModifier(modifier), (androidx.compose.foundation.layout.PaddingValues) contentPadding.real,
                (androidx.compose.foundation.layout.Arrangement.Vertical) SpacingParams.vertical(verticalArrangement), scope -> {
                    content.invoke(new ListContentScope(scope));
                    return kotlin.Unit.INSTANCE;
                }, composer.real, 0);
        composer.sync();
    }
}
