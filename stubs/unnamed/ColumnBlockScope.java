package unnamed;

/** Stand-in for Compose's ColumnScope under another name (the scope a Column hands its content). */
public interface ColumnBlockScope {
}
