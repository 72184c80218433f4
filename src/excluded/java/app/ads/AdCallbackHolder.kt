/*
 * AdCallbackHolder wraps one target object and implements several unrelated callback interfaces.
 * Each override casts that target to the type its interface expects, so only the methods that
 * match the target's actual type can run without a ClassCastException. The constructors decide
 * that type: kind 3 builds a ConcurrentHashMap, other kinds build s.e_2, and the String
 * constructor builds the target through x0.a_2.h.
 */
package app.ads

import K8.p0_2
import T.s0_2

import android.view.View

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.appbar.CollapsingToolbarLayout

import java.util.NoSuchElementException
import java.util.concurrent.ConcurrentHashMap

import q5.C_2
import q5.E_2

class AdCallbackHolder(
    val target: Any,
) : U8.h_2<Any>,
    T.t_2,
    j8.k_2,
    u5.j,
    o6.b_2,
    OnUserEarnedRewardListener {
    /**
     * Stores the factory under tag, replacing any earlier factory for the same tag; c later looks
     * it up.
     */
    override fun b(
        tag: String,
        factory: j8.j,
        count: Int,
    ) {
        (target as ConcurrentHashMap<String, j8.j>).put(tag, factory)
    }

    override fun c(tag: String): View {
        val cache = target as ConcurrentHashMap<String, j8.j>
        // An unknown tag throws NoSuchElementException rather than returning null, so b must run
        // first for that tag.
        val factory = cache[tag] ?: throw NoSuchElementException()
        return factory.a()
    }

    override fun d(
        count: Int,
        tag: String,
    ) {
    }

    fun verifyTag(
        tag: e7.a_2,
        str: String,
    ) {
        // Throws when tag already maps to a non-null value in the target.
        if ((target as s.e_2<Any, Any>).get(tag) != null) {
            throw ClassCastException()
        }
    }

    constructor(str: String) : this(x0.a_2.h("UnityScar", str))

    constructor(kind: Int) : this(
        when (kind) {
            // Only kind 3 yields the map that b and c need; any other kind, including 0 or
            // negative values, yields the s.e_2 used by verifyTag.
            3 -> ConcurrentHashMap<String, j8.j>()
            else -> s.e_2<Any, Any>(0)
        },
    )

    /**
     * Pairs the callback with the target emitter through Z8.a_2.e.
     */
    override fun a(callback: W8.b_2) {
        Z8.a_2.e(target as f9.b_2, callback)
    }

    fun hideView(view: View) {
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        val settings = target as z4.f_2
        settings.a(0)
    }

    override fun onAdLoaded() {
        val bundle = target as p0_2
        (bundle.f as q6.a_2).b[(bundle.d as o6.c_2).a] = bundle.c as v6.d_2
    }

    override fun onComplete() {
        val completableEmitter = target as f9.b_2
        (completableEmitter.c as U8.h_2<*>).onComplete()
    }

    override fun onError(error: Throwable) {
        val completableEmitter = target as f9.b_2
        (completableEmitter.c as U8.h_2<*>).onError(error)
    }

    override fun onFinish() {
        // Sends C_2.AUTO only when both display.l and display.m are set, then clears both, so a
        // repeated onFinish skips that notification.
        val worker = target as s5.d_2
        val display = worker.j
        if (display.l != null) {
            val callbacks: E_2? = display.m
            if (callbacks != null) {
                (callbacks as A5.r_2).f(C_2.AUTO)
            }
        }
        val dismissed = worker.j
        u5.d_2.a("Dismissing fiam")
        dismissed.c(worker.h)
        dismissed.l = null
        dismissed.m = null
    }

    override fun onSuccess(value: Any) {
        val emitter = target as f9.b_2
        (emitter.c as U8.h_2<Any>).onSuccess(value)
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val listenerHolder = target as v6.f_2
        listenerHolder.c.onUserEarnedReward()
    }

    override fun r(
        view: View,
        windowInsets: s0_2,
    ): s0_2 {
        val collapsingToolbarLayout = target as CollapsingToolbarLayout
        // Insets are kept only when the layout fits system windows, and requestLayout runs only
        // when the stored value changes.
        val windowInsetsCompat = if (collapsingToolbarLayout.fitsSystemWindows) windowInsets else null
        if (collapsingToolbarLayout.C != windowInsetsCompat) {
            collapsingToolbarLayout.C = windowInsetsCompat
            collapsingToolbarLayout.requestLayout()
        }
        return windowInsets.a.c()
    }
}
