/*
 * A frame layout that keeps a private inner FrameLayout and sends later addView and removeView
 * calls into it, so callers only manage the ad content. wrapContent moves the inner layout into a
 * custom layout, which becomes the only direct child. removeAllViews empties the inner layout, and
 * puts it back as a direct child when it was wrapped.
 */
package com.velvovik.internal.impl

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.impl.sdk.v_2
import com.velvovik.sdk.base.TaskExecutor
import com.velvovik.sdk.nativead.NativeAd2
import com.google.android.play.core.appupdate.b_2
import java.lang.ref.WeakReference

abstract class NativeAdContainer internal constructor(
    context: Context
) : FrameLayout(context) {

    private val innerLayout: FrameLayout = FrameLayout(context)

    init {
        // In init, childCount is still 0, so addView hands the inner layout straight to super.
        super.addView(innerLayout)
    }

    internal var pendingAd: WeakReference<NativeAd2>? = null

    fun wrapContent(customLayout: FrameLayout) {
        b_2.X(customLayout)
        setOnClickListener(null)
        super.removeAllViews()
        b_2.X(innerLayout)
        // An index of MATCH_PARENT is -1, which appends the inner layout after the custom layout's
        // existing children.
        customLayout.addView(
            innerLayout,
            LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )
        super.addView(
            customLayout,
            LayoutParams.MATCH_PARENT,
            generateDefaultLayoutParams()
        )
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // WRAP_CONTENT is only logged, with the stack trace of a new Error. The params are still
        // applied.
        if (params != null && (params.height == LayoutParams.WRAP_CONTENT || params.width == LayoutParams.WRAP_CONTENT)) {
            val e = Error()
            Log.e("CAS.AI", "Native View does not support LayoutParams.WRAP_CONTENT size.: " + e.javaClass.name, e)
        }
        super.setLayoutParams(params)
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A task is scheduled 2000 ms after each attach to a window.
        TaskExecutor.timer.schedule(2_000, v_2(this, 19))
    }


//region Private Container
    final override fun removeView(view: View) {
        val inner = innerLayout
        // Any view other than the inner layout is removed from the inner layout, never from this
        // container.
        if (view != inner) {
            inner.removeView(view)
            return
        }

        // When the inner layout sits inside a wrapper, the wrapper is removed from this container
        // as well.
        val parent = view.parent as? ViewGroup ?: return
        if (parent === this) {
            super.removeView(view)
        } else {
            parent.removeView(view)
            super.removeView(parent)
        }
    }

    final override fun removeAllViews() {
        setOnClickListener(null)
        val inner = innerLayout
        inner.removeAllViews()
        if (indexOfChild(inner) < 0) {
            super.removeAllViews()
            b_2.X(inner)
            addView(inner, LayoutParams.MATCH_PARENT, generateDefaultLayoutParams())
        }
    }

    final override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // Only the first child, or the inner layout itself, goes directly into this container.
        // Everything else lands in the inner layout.
        if (childCount == 0 || innerLayout == child) super.addView(child, index, params)
        else innerLayout.addView(child, index, params)
    }
//endregion
}
