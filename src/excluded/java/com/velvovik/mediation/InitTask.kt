/*
 * Deferred steps that NetworkAdapter.tryInitialize schedules: kind 0 after a delay of 15000 and
 * kind 1 after an ActivityNotFoundException. Each run reads and updates the adapter's shared state
 * field.
 */
package com.velvovik.mediation

import android.util.Log
import com.velvovik.internal.services.Services

private const val TAG = "CAS.AI"

// kind 0: initialization timeout check, 1: retry initialization, other: restore after init error
internal class InitTask(private val kind: Int, private val owner: NetworkAdapter) : Runnable {

    override fun run() {
        when (kind) {
            0 -> try {
                // Both conditions are checked again because the adapter may have finished or
                // failed since scheduling. Only an adapter that is still pending is cancelled.
                if (!owner.isInitialized() && owner.state == NetworkAdapter.STATE_PENDING) {
                    owner.onInitializeTimeout()
                }
            } catch (e: Throwable) {
                Log.e(TAG, "Initialization [${owner.net}] timeout error" + ": " + e.javaClass.name, e)
            }

            1 -> owner.tryInitialize()

            else -> if (owner.state == NetworkAdapter.STATE_INIT_ERROR) {
                // Going back to not-requested lets a later initialize() pass its state check and
                // run verification again.
                owner.state = NetworkAdapter.STATE_NOT_REQUESTED
                owner.errorMessage = null
                if (Services.debug) Log.d(TAG, "Initialization [${owner.net}] Restored")
            }
        }
    }
}
