package unnamed;

import androidx.compose.runtime.CompositionLocal;

import kotlin.jvm.functions.Function0;

/**
 * Stand-in for Compose's ComposerImpl: wraps the real composer and hands every call on to it. The
 * decompiled code reads the composer's state as fields (compoundKeyHash, inserting), so they
 * are refreshed after each call. Its other names (UiComposerImpl, ComposerImplRef, ActiveComposer) extend it.
 */
public class ComposerImpl implements Composer, UiComposer, ComposerRef {
    public final androidx.compose.runtime.Composer real;
    public long compoundKeyHash;
    public long compositeKeyHash;
    public boolean inserting;

    ComposerImpl(androidx.compose.runtime.Composer real) {
        this.real = real;
        sync();
    }

    /** The real composer behind a stand-in composer. */
    public static androidx.compose.runtime.Composer real(Object composer) {
        return ((ComposerImpl) composer).real;
    }

    final void sync() {
        compoundKeyHash = compositeKeyHash = real.getCompositeKeyHashCode();
        inserting = real.getInserting();
    }

    public void startRestartGroup(int key) {
        real.startRestartGroup(key);
        sync();
    }

    public ScopeUpdateScopeRef endRestartGroup() {
        ScopeUpdateScopeRef scope = ScopeUpdateScopeRef.of(real.endRestartGroup());
        sync();
        return scope;
    }

    public void startReplaceGroup(int key) {
        real.startReplaceGroup(key);
        sync();
    }

    /** Ends a node (true) or a group (false). */
    public void end(boolean isNode) {
        if (isNode) {
            real.endNode();
        } else {
            real.endReplaceGroup();
        }
        sync();
    }

    public void endNode(boolean isNode) {
        end(isNode);
    }

    public void endGroup(boolean isNode) {
        end(isNode);
    }

    public boolean shouldExecute(int flags, boolean parametersChanged) {
        boolean run = real.shouldExecute(parametersChanged, flags);
        sync();
        return run;
    }

    public void skipToGroupEnd() {
        real.skipToGroupEnd();
        sync();
    }

    public void startReusableNode() {
        real.startReusableNode();
        sync();
    }

    public void startNode() {
        startReusableNode();
    }

    @SuppressWarnings("unchecked")
    public void createNode(Object factory) {
        real.createNode((Function0<Object>) Bridged.unwrap(factory));
        sync();
    }

    public void useNode() {
        real.useNode();
        sync();
    }

    /** The remembered value at this slot; the real Composer.Empty comes back as ComposerEmptyKey.EMPTY. */
    public Object rememberedValue() {
        Object value = real.rememberedValue();
        sync();
        return value == androidx.compose.runtime.Composer.Companion.getEmpty() ? ComposerEmptyKey.EMPTY : value;
    }

    public void updateRememberedValue(Object value) {
        real.updateRememberedValue(value);
        sync();
    }

    public CompositionLocalMapRef currentCompositionLocalMap() {
        return new CompositionLocalMapRef(real.getCurrentCompositionLocalMap());
    }

    public CompositionLocalMapRef getCurrentCompositionLocalMap() {
        return currentCompositionLocalMap();
    }

    public CompositionLocalMapRef currentLocalMap() {
        return currentCompositionLocalMap();
    }

    public CompositionLocalMapRef currentLocals() {
        return currentCompositionLocalMap();
    }

    /** The current value of a CompositionLocal (as a stand-in when the local is a CompositionLocalKey). */
    @SuppressWarnings("unchecked")
    public Object consume(Object local) {
        Object value = real.consume((CompositionLocal<Object>) Bridged.unwrap(local));
        sync();
        return local instanceof CompositionLocalKey ? ((CompositionLocalKey) local).stand.apply(value) : value;
    }

    public boolean changedLong(long value) {
        return real.changed(value);
    }

    public boolean changedFloat(float value) {
        return real.changed(value);
    }

    public boolean changedBoolean(boolean value) {
        return real.changed(value);
    }

    public boolean changed(Object value) {
        return real.changed(Bridged.unwrap(value));
    }

    public boolean changedObject(Object value) {
        return changed(value);
    }

    public boolean changedInstance(Object value) {
        return real.changedInstance(Bridged.unwrap(value));
    }

    public boolean changedInt(int value) {
        return real.changed(value);
    }
}
