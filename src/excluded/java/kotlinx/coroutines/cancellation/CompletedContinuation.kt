/*
 * An immutable record of a result plus four optional fields that all default to null. Being a data
 * class, its equality and hash cover all five fields.
 */
package kotlinx.coroutines.cancellation

import functions.OneArgFunction

public data class CompletedContinuation(
  public final val result: Any?,
  public final val cancelHandler: ChunkDecodeState? = null,
  public final val onCancellation: OneArgFunction? = null,
  public final val idempotentResume: Any? = null,
  public final val cancelCause: Throwable? = null)
