/*
 * Wraps a bound two-argument callable whose branch is picked by kind. Kinds 0 to 3 cast both
 * arguments to String and pass them to the Helper receiver's lookup or lookupAll. Any other kind
 * checks one slot and stores the result on the Gate receiver. The constructor arguments go
 * unchanged to FunctionReferenceImpl, which holds the receiver that each branch casts.
 */
package app.functions

import app.gate.Gate
import app.helpers.Helper
import app.slots.Slots
import kotlin.jvm.internal.FunctionReferenceImpl

class DispatchFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    // Fixed at 4, so only the last branch of invoke is taken
    @JvmField
    val kind: Int = 4

    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        when (kind) {
            0 -> {
                val first = p1 as String
                val second = p2 as String
                return (receiver as Helper).lookup(first, second)
            }
            1 -> {
                val first = p1 as String
                val second = p2 as String
                return (receiver as Helper).lookupAll(first, second)
            }
            2 -> {
                val first = p1 as String
                val second = p2 as String
                return (receiver as Helper).lookupAll(first, second)
            }
            3 -> {
                val first = p1 as String
                val second = p2 as String
                return (receiver as Helper).lookup(first, second)
            }
            else -> {
                val slots = p1 as Slots
                val index = (p2 as Number).toInt()
                val gate = receiver as Gate
                // The && short-circuits, so get is reached only for a non-empty slot, and an empty
                // index gives false.
                val result = !slots.isEmpty(index) && slots.get(index).isActive()
                gate.enabled = result
                return result
            }
        }
    }

}
