package unnamed;

/** Stand-in for Compose's ScopeUpdateScope under another name; its field is ScopeUpdateScope's. */
public class RestartScope extends ScopeUpdateScope {
    RestartScope() {
    }
}
