/*
 * A coroutine exception handler, placed in a context under the key it is given, that deals with
 * each uncaught throwable only by printing its stack trace.
 */
package app.actions;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
  public CoroutineErrorHandler(CoroutineContext.Key key) {
    super(key);
  }
  
  public final void handleException(CoroutineContext context, Throwable throwable) {
    throwable.printStackTrace();
  }
}
