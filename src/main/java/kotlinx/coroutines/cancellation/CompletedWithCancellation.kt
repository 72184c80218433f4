/*
 * Pairs a result with the handler to run if cancellation arrives after the result. equals,
 * hashCode and toString are all based on those two values.
 */
package kotlinx.coroutines.cancellation

public class CompletedWithCancellation(public val onCancellation: (Throwable) -> Unit, public val result: Any?) {
  public override fun toString(): String = "CompletedWithCancellation(result=$result, onCancellation=$onCancellation)"

  /**
   * The hash is 31 times the result's hash (0 when the result is null) plus the handler's hash, so
   * a null result with handler hash h gives h.
   */
  public override fun hashCode(): Int {
    var result: Int = this.result?.hashCode() ?: 0
    result = result * 31 + onCancellation.hashCode()
    return result
  }

  /**
   * Identity returns true first; otherwise the objects are equal only when the result and the
   * handler are both equal.
   */
  public override operator fun equals(other: Any?): Boolean {
    when {
      this === other -> return true
      other !is CompletedWithCancellation -> return false
    }
    when {
      result != other.result -> return false
      !onCancellation.equals(other.onCancellation) -> return false
    }
    return true
  }
}
