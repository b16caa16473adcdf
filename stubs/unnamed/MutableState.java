package unnamed;

/** Stand-in for Compose's MutableState as a type (the state mutableStateOf gives, MutableValue, is one). */
public interface MutableState {
    Object getValue();

    void setValue(Object value);
}
