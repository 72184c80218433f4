/*
 * Timer task with two modes set by its constructor. Kind 0 checks that it is still the
 * XteaCipher's active task and posts follow-up work to that object's handler. Kind 1 invokes the
 * stored function each time the timer fires.
 */
package com.velvovik.adapters.exchange.rendering.views.interstitial

import com.applovin.impl.sdk.v_2

import functions.Function0

import java.util.TimerTask

class TimerTaskAction : TimerTask {

    val kind: Int
    val target: Any

    constructor(weakInterstitial: XteaCipher) {
        this.kind = 0
        this.target = weakInterstitial
    }

    constructor(action: Function0<*>) {
        this.kind = 1
        this.target = action
    }

    override fun run() {
        when (kind) {
            0 -> {
                val weakInterstitial = target as XteaCipher
                // A newer task has replaced this one, so this one stops itself.
                if (weakInterstitial.activeTaskHash != this.hashCode()) {
                    this.cancel()
                    return
                }
                val handler = weakInterstitial.handler
                if (handler != null) {
                    // Skipped when the handler is null, and the task is not cancelled in that
                    // case.
                    handler.post(v_2(this, 11))
                }
            }
            else -> (target as Function0<*>).invoke()
        }
    }
}
