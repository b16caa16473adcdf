package unnamed;

/** Stand-in for material3 ButtonDefaults (raw R8 name). */
public final class dg2 extends Bridged {
    dg2(Object real) {
        super(real);
    }
}
