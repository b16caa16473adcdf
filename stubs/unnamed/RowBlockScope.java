package unnamed;

/** Stand-in for Compose's RowScope under another name (the scope a Row or a Button hands its content). */
public interface RowBlockScope {
}
