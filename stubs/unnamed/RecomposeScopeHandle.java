package unnamed;

/** Stand-in for Compose's ScopeUpdateScope under another name; its field is ScopeUpdateScope's. */
public class RecomposeScopeHandle extends RestartScope {
    RecomposeScopeHandle() {
    }
}
