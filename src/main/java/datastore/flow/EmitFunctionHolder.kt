/*
 * Holds FlowCollector.emit as a plain function of collector, value and continuation.
 */
package datastore.flow

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

object EmitFunctionHolder {
    val emitter = FlowCollector<Any?>::emit as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>
}
