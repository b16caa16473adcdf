package unnamed;

import kotlin.Unit;

/** Stand-in plumbing: the base of every stand-in that carries a real Compose object (modifier, policy, shape, ...). */
public abstract class Bridged {
    public final Object real;

    protected Bridged(Object real) {
        this.real = real;
    }

    /** The real object behind a stand-in, or the value itself when it is already real (or null). */
    public static Object unwrap(Object value) {
        return value instanceof Bridged ? ((Bridged) value).real : value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Bridged && java.util.Objects.equals(real, ((Bridged) other).real);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(real);
    }

    /** A decompiled callback as the () -> Unit that real Compose calls. */
    static kotlin.jvm.functions.Function0<kotlin.Unit> action(kotlin.jvm.functions.Function0<?> callback) {
        return callback == null ? null : () -> {
            callback.invoke();
            return kotlin.Unit.INSTANCE;
        };
    }

    /** A decompiled callback as the (T) -> Unit that real Compose calls. */
    @SuppressWarnings("unchecked")
    static <T> kotlin.jvm.functions.Function1<T, kotlin.Unit> callback(kotlin.jvm.functions.Function1<?, ?> callback) {
        return callback == null ? null : value -> {
            ((kotlin.jvm.functions.Function1<Object, Object>) callback).invoke(value);
            return kotlin.Unit.INSTANCE;
        };
    }
}
