package unnamed;

/** Stand-in for Compose's MutableState as the decompiled code types it (mutableStateOf's, and collectAsState's). */
public interface MutableValueState extends ValueState {
    void setValue(Object value);
}
