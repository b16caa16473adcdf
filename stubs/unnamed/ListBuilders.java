package unnamed;

/** Stand-in for Kotlin's buildList: a new list, then the built one. */
public final class ListBuilders {
    private ListBuilders() {
    }

    public static StringList newList() {
        return new StringList();
    }

    public static StringList build(StringList list) {
        return list;
    }
}
