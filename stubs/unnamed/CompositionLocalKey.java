package unnamed;

import java.util.function.Function;

/** Stand-in for a CompositionLocal: consuming it gives the real value as the stand-in type the code expects. */
public class CompositionLocalKey extends Bridged {
    final Function<Object, Object> stand;

    CompositionLocalKey(Object real, Function<Object, Object> stand) {
        super(real);
        this.stand = stand;
    }
}
