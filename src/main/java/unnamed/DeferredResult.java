/*
 * Reads the final value of a job: a failed state rethrows its stored cause unchanged, a finished
 * state is unboxed and returned, and a still-pending state is reported.
 */
package unnamed;

public final class DeferredResult extends AbstractJob implements JobHandle {

	public DeferredResult(final boolean active) {
		super(active);
	}

	@Override
	public final Object getCompletedValue() {
		try {
			final Object state = currentState();
			if (!(state instanceof PendingState)) {
				if (state instanceof CompletionFailure) {
					final CompletionFailure cause2 = (CompletionFailure) state;
					throw cause2.cause;
				}
				Object value2 = ClickableModifier.unboxState(state);
				return value2;
			}
			// If report returns normally, the caller gets null for a job that is still pending.
			DefaultResultNotifier.report("This job has not completed yet");
			Object value = null;
			return value;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
