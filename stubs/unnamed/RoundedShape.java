package unnamed;

/** Stand-in for Compose's RoundedCornerShape. */
public class RoundedShape extends Shape {
    RoundedShape(Object real) {
        super(real);
    }
}
