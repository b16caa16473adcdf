package unnamed;

/** Stand-in for the list that Kotlin's buildList fills. */
public final class StringList extends java.util.ArrayList<String> {
    StringList() {
    }
}
