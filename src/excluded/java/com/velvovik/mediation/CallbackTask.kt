/*
 * Packs one deferred callback into a Runnable. The constructor that is used sets kind, and run()
 * uses kind to decide which stored fields are cast back and which receiver gets them.
 */
package com.velvovik.mediation

import com.google.android.play.core.appupdate.b_2
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.W8_2
import com.inmobi.media.l9_2

internal class CallbackTask : Runnable {

    private val kind: Int

    private val target: Any?
    private val payload: Any?

    private val code: Int
    private val extra: Int

    constructor(target: BaseMediationAd, payload: String?, code: Int, extra: Int) {
        kind = 0
        this.target = target
        this.payload = payload
        this.code = code
        this.extra = extra
    }

    /**
     * The Int parameter named kind goes into code, not into the kind field, which this constructor
     * always sets to 1. run() passes that value to l9_2.a as its second argument.
     */
    constructor(target: AdConfig.OmidConfig, kind: Int, payload: W8_2, extra: Int) {
        this.kind = 1
        this.target = target
        this.code = kind
        this.payload = payload
        this.extra = extra
    }

    override fun run() {
        // Kind 0 comes only from the first constructor, so the else branch relies on the second
        // constructor's field types for its casts.
        when (kind) {
            0 -> {
                target as BaseMediationAd
                payload as String?
                val code = code
                // When payload is null, the message is b_2.S applied to the same code that is
                // passed as the second argument.
                target.onRequestFailed(
                    payload ?: b_2.S(code),
                    code,
                    extra
                )
            }
            else -> {
                payload as W8_2
                val extra = extra
                l9_2.a(target as AdConfig.OmidConfig, code, payload, extra)
            }
        }
    }
}
