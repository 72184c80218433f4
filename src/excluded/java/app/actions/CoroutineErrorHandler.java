package app.actions;

import app.continuation.ContextElementBase;
import app.continuation.ContextKey;
import app.continuation.ExecutionContext;
import app.scope.FailureHandler;

/**
 * Context element that receives coroutine failures from the scope it is installed in.
 */
public final class CoroutineErrorHandler extends ContextElementBase implements FailureHandler {
  public CoroutineErrorHandler(ContextKey key) {
    super(key);
  }
  
  public final void handleException(ExecutionContext context, Throwable throwable) {
    // The failure is only printed. It is not rethrown or passed on.
    throwable.printStackTrace();
  }
}
