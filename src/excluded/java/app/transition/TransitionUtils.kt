/*
 * Small static helpers for transitions, colors and arrays, exposed through a companion object with
 * @JvmStatic so Java can call them without an instance. Array and list helpers work on a slice
 * given by a start index and a length. Color helpers read a theme attribute or scale an alpha
 * channel before handing the result to K.a_2. createTransition turns a spec into an Android
 * Transition by evaluating its fields through the given resolver, recursing for nested sets. None
 * of the methods keeps state between calls.
 */
package app.transition

import F8.S0_2
import F8.l8_2
import F8.m8_2
import android.content.Context
import android.graphics.Color
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionSet
import android.view.View

abstract class TransitionUtils {
    companion object {

        @JvmStatic
        fun rangeEquals(array: Array<Any>, start: Int, length: Int, list: List<Any>): Boolean {
            val size = list.size
            if (length != size) {
                return false
            }

            for (i in 0 until length) {
                if (array[start + i] != list[i]) {
                    return false
                }
            }

            return true
        }

        @JvmStatic
        fun joinToString(array: Array<Any>, start: Int, length: Int, self: s9.e_2<*>): String {
            // Capacity 2 + 3 * length leaves room for the brackets plus about one character and ",
            // " per element. For example, elements 1 and 2 give "[1, 2]".
            return buildString(2 + 3 * length) {
                append("[")
                for (i in 0 until length) {
                    if (i > 0) {
                        append(", ")
                    }

                    val it = array[start + i]
                    // An element that is the collection itself is printed as a label instead of
                    // being appended, so its own toString is not called again from inside this
                    // one.
                    if (it === self) {
                        append("(this Collection)")
                    } else {
                        append(it)
                    }
                }

                append("]")
            }
        }

        @JvmStatic
        fun binarySearch(array: IntArray, value: Int): Int {
            var low = 0
            var high = array.size - 1

            while (low <= high) {
                // ushr(1) halves the sum as an unsigned value, so a sum that overflows Int still
                // gives a valid midpoint.
                val mid = (low + high).ushr(1)
                val midVal = array[mid]

                when {
                    value > midVal -> low = mid + 1
                    value < midVal -> high = mid - 1
                    else -> return mid // value found
                }
            }
            return -(low + 1)  // value not found
        }

        @JvmStatic
        fun scaleAlpha(color: Int, alpha: Int): Int {
            // Integer division truncates. For example, an alpha of 200 and an alpha argument of
            // 128 give 25600 / 255 = 100.
            val scaledAlpha = Color.alpha(color) * alpha / 255
            return K.a_2.h(color, scaledAlpha)
        }

        @JvmStatic
        fun createFailure(exception: Throwable): r9.j {
            return r9.j(exception)
        }

        @JvmStatic
        fun createTransitionSet(
            model: m8_2,
            resolver: u8.h_2
        ): TransitionSet {
            // The Fade and the x7.i transition share the interpolator set on the whole set.
            // model.g is evaluated through resolver each time a set is built.
            return TransitionSet()
                .addTransition(Fade())
                .addTransition(x7.i(model.g.a(resolver), null))
                .setInterpolator(h7.a_2())
        }

        @JvmStatic
        fun <E : Enum<E>> createEnumEntries(entries: Array<E>): y9.b_2<E> {
            return y9.b_2(entries)
        }

        @JvmStatic
        fun resolveColorAttr(attr: Int, view: View): Int {
            val context = view.context
            // The view's canonical class name goes to n9.a_2.y along with the attribute.
            val typedValue = n9.a_2.y(view.context, attr, view.javaClass.getCanonicalName())

            return when {
                // A non-zero resourceId means the attribute points to a resource, which is loaded
                // as a color. Otherwise the raw data field is used as the color.
                typedValue.resourceId != 0 -> I.d_2.getColor(context, typedValue.resourceId)
                else -> typedValue.data
            }
        }

        @JvmStatic
        fun resolveColorAttrOr(
            context: Context,
            attr: Int,
            fallback: Int
        ): Int {
            val value = n9.a_2.m(attr, context)
            val color = value?.let {
                when {
                    it.resourceId != 0 -> I.d_2.getColor(context, it.resourceId)
                    else -> it.data
                }
            }

            // When n9.a_2.m returns null for the attribute, fallback is returned unchanged.
            return color ?: fallback
        }

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun isLightColor(color: Int): Boolean {
            // Color.TRANSPARENT never counts as light, whatever K.a_2.d returns for it.
            return color != Color.TRANSPARENT && K.a_2.d(color) > 0.5
        }

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun withAlphaFactor(factor: Float, color: Int, base: Int): Int {
            // Only base's alpha is scaled, with rounding. For example, alpha 200 and factor 0.5
            // give 100.
            val scaledAlpha = Math.round(Color.alpha(base) * factor)
            return K.a_2.f(K.a_2.h(base, scaledAlpha), color)
        }

        @JvmStatic
        fun clearRange(from: Int, to: Int, array: Array<Any?>) {
            for (i in from until to) {
                array[i] = null
            }
        }

        @JvmStatic
        fun throwIfFailure(value: Any?) {
            // Values that are not r9.j pass through silently. An r9.j makes this rethrow the
            // Throwable stored in its b field.
            if (value is r9.j) throw value.b
        }

        @JvmStatic
        fun createTransition(spec: S0_2, env: l8_2, reverse: Boolean, resolver: u8.h_2): Transition? {
            // Dispatches on the ordinal of spec.e evaluated through resolver. Ordinals 3 and 5
            // yield null, and for those the safe calls below skip duration and interpolator, so
            // the method returns null.
            return when (spec.e.a(resolver).ordinal) {
                0 -> Fade()
                1 -> {
                    x7.i(
                        env,
                        if (reverse) spec.h?.a(resolver)?.toFloat() else spec.b?.a(resolver)?.toFloat()
                    )
                }
                2 -> {
                    val scaleValue = if (reverse) spec.h?.a(resolver) else spec.b?.a(resolver)
                    // If the chosen value is absent, 1f is used.
                    x7.g_2(scaleValue?.toFloat() ?: 1f)
                }
                3 -> null
                4 -> TransitionSet().apply {
                    // Each child spec is built with the same env, reverse flag and resolver. A
                    // null spec.d gives an empty set.
                    spec.d?.forEach {
                        addTransition(createTransition(it, env, reverse, resolver))
                    }
                }
                5 -> null
                else -> throw G4.r_2(13)
            }?.setDuration(spec.a.a(resolver))
                ?.setInterpolator(m3.r_2.d(spec.c.a(resolver)))
        }
    }
}
