/*
 * Bridges DataStore flows by classId, and emit suspends until the downstream send or emit
 * finishes, so a slow consumer holds back the producer.
 */
package datastore.flow

import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.State
import androidx.datastore.core.UnInitialized
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

// classId 0 forwards values to a send channel; otherwise DataStore states are unwrapped for a downstream collector
internal class StoreEmitter(
    val target: Any?,
    val classId: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (classId) {
            // send suspends while the channel is full and throws if the channel has been closed.
            0 -> (target as SendChannel<Any?>).send(value)
            else -> {
                val state = value as State<*>
                // Error states rethrow their stored exception, so the collecting flow fails. Only
                // Data reaches the downstream collector, unwrapped to its value, and UnInitialized
                // ends in IllegalStateException.
                return when (state) {
                    is ReadException<*> -> throw state.readException
                    is Final<*> -> throw state.finalException
                    is Data<*> -> (target as FlowCollector<Any?>).emit(state.value)
                    is UnInitialized -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
            }
        }
    }
}
