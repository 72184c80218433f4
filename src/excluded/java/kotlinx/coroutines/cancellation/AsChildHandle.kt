/*
 * A one-argument function that casts its argument to ChildHandle and returns null for any other
 * value, null included; INSTANCE is a shared instance.
 */
package kotlinx.coroutines.cancellation

import functions.OneArgFunction

import kotlin.jvm.internal.Lambda

public class AsChildHandle(arity: Int): Lambda<Any?>(arity), OneArgFunction {
  public override operator fun invoke(it: Any?): Any? = it as? ChildHandle

  public companion object {
    @JvmField
    public val INSTANCE: AsChildHandle = AsChildHandle(1)
  }
}
