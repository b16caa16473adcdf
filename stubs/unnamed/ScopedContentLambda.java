package unnamed;

/** Stand-in for Compose's ComposableLambda as the type of a holder's fixed lambdas that take a scope. */
public interface ScopedContentLambda {
}
