package unnamed;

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
}
