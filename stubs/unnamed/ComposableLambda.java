package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionBase;

/**
 * Stand-in for Compose's ComposableLambdaImpl: a real composable lambda whose body is a block of the
 * decompiled code. Real Compose invokes the real lambda; its arguments reach the block as stand-ins
 * (the composer, the Row/Column/Box scope).
 */
public class ComposableLambda extends Bridged implements FunctionBase, Function2, Function3 {
    public ComposableLambda(int key, Object block, boolean tracked) {
        super(ComposableLambdaKt.composableLambdaInstance(key, tracked, new Block(block)));
        arity = Block.arity(block);
    }

    ComposableLambda(Object real, int arity) {
        super(real);
        this.arity = arity;
    }

    private final int arity;

    /** The arity of its block, which a Kotlin cast to a function type checks. */
    @Override
    public int getArity() {
        return arity;
    }

    /** rememberComposableLambda(key, tracked, block) on the stand-in composer's real composer. */
    static ComposableBlock remember(int key, Object block, ComposerImpl composer) {
        ComposableBlock lambda = new ComposableBlock(
                ComposableLambdaKt.rememberComposableLambda(key, true, new Block(block), composer.real, 0), Block.arity(block));
        composer.sync();
        return lambda;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object composer, Object changed) {
        return ((kotlin.jvm.functions.Function2<Object, Object, Object>) real).invoke(real(composer), changed);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object scope, Object composer, Object changed) {
        return ((kotlin.jvm.functions.Function3<Object, Object, Object, Object>) real).invoke(Bridged.unwrap(scope),
                real(composer), changed);
    }

    private static Object real(Object composer) {
        return composer instanceof ComposerImpl ? ((ComposerImpl) composer).real : composer;
    }

    /** A real Compose argument as the decompiled code takes it. */
    static Object stand(Object arg) {
        if (arg instanceof androidx.compose.runtime.Composer) {
            return ActiveComposer.of((androidx.compose.runtime.Composer) arg);
        }
        if (arg instanceof androidx.compose.foundation.layout.RowScope) {
            return new RowScopeRef(arg);
        }
        if (arg instanceof androidx.compose.foundation.layout.ColumnScope) {
            return new ComposeScope(arg);
        }
        if (arg instanceof androidx.compose.foundation.layout.BoxWithConstraintsScope) {
            return new ConstraintsScopeImpl(arg);
        }
        if (arg instanceof androidx.compose.foundation.layout.PaddingValues) {
            return new PaddingSpec(arg);
        }
        if (arg instanceof androidx.compose.foundation.lazy.LazyItemScope) {
            return new ItemScope(arg);
        }
        if (arg instanceof androidx.compose.foundation.layout.BoxScope) {
            return new BoxScope((androidx.compose.foundation.layout.BoxScope) arg);
        }
        return arg;
    }

    /**
     * The real lambda's body: hands its arguments, as stand-ins, to the decompiled block. Kotlin checks a
     * lambda's arity before invoking it, so this reports the block's (FunctionBase's, or the one it implements).
     */
    private static final class Block implements FunctionBase<Object>, kotlin.jvm.functions.Function2<Object, Object, Object>,
            kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
        private final Object block;
        private final int arity;

        Block(Object block) {
            this.block = block;
            this.arity = arity(block);
        }

        static int arity(Object block) {
            return block instanceof FunctionBase ? ((FunctionBase<?>) block).getArity()
                    : block instanceof kotlin.jvm.functions.Function3 ? 3 : 2;
        }

        @Override
        public int getArity() {
            return arity;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object invoke(Object composer, Object changed) {
            ((kotlin.jvm.functions.Function2<Object, Object, Object>) block).invoke(stand(composer), changed);
            return kotlin.Unit.INSTANCE;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object invoke(Object scope, Object composer, Object changed) {
            ((kotlin.jvm.functions.Function3<Object, Object, Object, Object>) block).invoke(stand(scope), stand(composer), changed);
            return kotlin.Unit.INSTANCE;
        }
    }
}
