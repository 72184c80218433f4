/*
 * A two-argument function chosen by id. Id 1 returns the first argument cast to Boolean; id 0 and
 * every other id add the second argument, a CoroutineContext.Element, to the first, a
 * CoroutineContext. plus_ and boolean are the shared instances.
 */
package kotlinx.coroutines.cancellation

import kotlin.coroutines.CoroutineContext

import kotlin.jvm.internal.Lambda

public class ContextFold(arity: Int, @JvmField public val id: Int): Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {
  public override fun invoke(arg1: Any?, arg2: Any?): Any? = when (this.id) {
      0 -> (arg1 as CoroutineContext).plus(arg2 as CoroutineContext.Element)
      // Any value other than a Boolean, null included, makes this cast throw.
      1 -> arg1 as Boolean
      else -> (arg1 as CoroutineContext).plus(arg2 as CoroutineContext.Element)
    }

  public companion object {
    @JvmField
    public val plus_: ContextFold = ContextFold(2, 0)

    @JvmField
    public val boolean: ContextFold = ContextFold(2, 1)
  }
}
