/*
 * Each holder creates a DivViewCallback tied to itself and adds it to div2View.C while
 * synchronized on div2View.K; cachedReference is one slot shared by all holders.
 */
package app.visibility.tracking

import C7.v_2
import java.lang.ref.WeakReference

class VisibilityCallbackHolder(div2View: v_2) {
    val callback = DivViewCallback(this)
    var tag: Any? = null
    var attached = false

    init {
        synchronized(div2View.K) {
            div2View.C.add(callback)
        }
    }

    companion object {
        var cachedReference: WeakReference<Any>? = null
    }
}
