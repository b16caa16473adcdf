package unnamed;

/** Stand-in for Compose's vector PathBuilder made with a capacity: its nodes and path commands are PathBuilder's. */
public final class VectorPathBuilder extends PathBuilder {
    public VectorPathBuilder(int capacity) {
        super(capacity);
    }
}
