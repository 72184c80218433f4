/*
 * Lock-free counters, error builders, view helpers and lazy-value factories, all as @JvmStatic
 * companion functions with no shared state. addCapped and subtractProduced update an AtomicLong in
 * compare-and-set loops and treat Long.MAX_VALUE as a sticky ceiling. The t8.e_2 builders each
 * pair a t8.f_2 reason code with a message, and most also pass the JSON being read. Their messages
 * shorten values through truncateToString. The view helpers walk the parent chain, stepping only
 * through parents that are Views. The v9 helpers handle a single element against a key or a
 * context.
 */
package app.util2

import T.H_2
import T.Q_2
import android.view.View
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONArray
import org.json.JSONObject
import r9.m_2
import r9.u_2
import r9.y_2

abstract class LazyFactory {
    companion object {

        @JvmStatic
        fun addCapped(
            atomic: AtomicLong,
            value: Long,
        ): Long {
            // Retries until compareAndSet succeeds, so a concurrent change between get and set
            // causes another pass rather than a lost update. Returns the value seen before the
            // addition. For example, 10 plus 5 stores 15 and returns 10.
            while (true) {
                val current = atomic.get()
                // Once the counter reaches Long.MAX_VALUE it is never changed again by this
                // method.
                if (current == Long.MAX_VALUE) {
                    return Long.MAX_VALUE
                }
                val newValue = saturatedAdd(current, value)
                if (atomic.compareAndSet(current, newValue)) {
                    return current
                } else {
                    continue
                }
            }
        }

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun saturatedAdd(a: Long, b: Long): Long {
            val result = a + b
            // A sum that wraps below zero clamps to Long.MAX_VALUE. For example, Long.MAX_VALUE -
            // 1 plus 5 gives Long.MAX_VALUE.
            if (result < 0) return Long.MAX_VALUE
            return result
        }

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun createByType(type: Int): m8.i = when (type) {
            0 -> x4.l_2()
            1 -> x4.d_2()
            else -> x4.l_2()
        }

        @JvmStatic
        fun createDependencyFailedError(
            json: JSONObject,
            key: String,
            cause: t8.e_2?
        ): t8.e_2 {
            // Unlike the other builders, this keeps the failing dependency's error as the cause.
            return t8.e_2(
                t8.f_2.DEPENDENCY_FAILED,
                "Value for key '$key' is failed to create",
                cause,
                i8.a_2(json),
                android.support.v4.media.session.b_2.h0(json)
            )
        }

        @JvmStatic
        fun findTopmostDirtyView(start: View?): View? {
            var dirty: View? = null
            var current = start
            while (current != null) {
                if (!hasSize(current) || current.isLayoutRequested()) {
                    dirty = current
                }

                val parent = current.getParent()
                current = if (parent is View) parent else null
            }
            return dirty
        }

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun invokeFold(
            context: v9.g_2,
            initial: Any?,
            operation: E9.p_2<Any?, v9.g_2, Any?>
        ): Any? {
            // Applies operation once, to initial and this element, which is a fold over a single
            // element.
            return operation.invoke(initial, context)
        }

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun getElementByKey(context: v9.g_2, key: v9.h_2<*>): v9.g_2? {
            // Matches the key with ==. A match returns the element itself, and anything else
            // returns null.
            return if (context.key == key) context else null
        }

        @JvmStatic
        fun getDirectionalRange(
            start: Int,
            length: Int,
            view: View
        ): K9.e_2 {
            // In RTL the range runs backwards. For example, start 2 and length 3 give K9.e_2(4, 2,
            // -1). In LTR, start and end go to V4.b_2.w1.
            val rtl = isRtl(view)
            val end = start + length
            return if (rtl) {
                K9.e_2(end - 1, start, -1)
            } else {
                V4.b_2.w1(start, end)
            }
        }

        @JvmStatic
        fun createInvalidPathError(
            value: Any?,
            path: String
        ): t8.e_2 {
            return t8.e_2(
                t8.f_2.INVALID_VALUE,
                "Value '${truncateToString(value)}' at path '${path}' is not valid"
            )
        }

        @JvmStatic
        fun createInvalidArrayItemError(
            array: JSONArray,
            key: String,
            index: Int,
            value: Any?,
            cause: Exception?
        ): t8.e_2 {
            return t8.e_2(
                t8.f_2.INVALID_VALUE,
                "Value '${truncateToString(value)}' at $index position of '$key' is not valid",
                cause,
                i8.a_2(array)
            )
        }

        @JvmStatic
        fun createInvalidKeyValueError(
            json: JSONObject,
            key: String,
            value: Any?
        ): t8.e_2 {
            return t8.e_2(
                t8.f_2.INVALID_VALUE,
                "Value '${truncateToString(value)}' for key '$key' is not valid",
                null,
                i8.a_2(json),
                android.support.v4.media.session.b_2.h0(json)
            )
        }

        @JvmStatic
        fun createInvalidKeyValueErrorWithCause(
            json: JSONObject,
            key: String,
            value: Any?,
            cause: Exception?
        ): t8.e_2 {
            return t8.e_2(
                t8.f_2.INVALID_VALUE,
                "Value '${truncateToString(value)}' for key '$key' is not valid",
                cause,
                i8.a_2(json)
            )
        }

        @JvmStatic
        fun hasSize(view: View): Boolean {
            // Returns false only when both width and height are 0 or less. A view with one
            // positive dimension counts as sized.
            return view.width > 0 || view.height > 0
        }

        @JvmStatic
        fun isRtl(view: View): Boolean {
            val tags = Q_2.a
            // 1 is View.LAYOUT_DIRECTION_RTL.
            return view.getLayoutDirection() == 1
        }

        @JvmStatic
        fun createLazy(
            mode: r9.g_2,
            initializer: E9.a_2<Any?>
        ): r9.f_2<Any?> {
            // Dispatches on the ordinal of mode. Ordinal 0 wraps initializer in m_2. Ordinals 1
            // and 2 create r9.l_2 or y_2 and set b to initializer and c to u_2.a. Any other
            // ordinal throws.
            return when (mode.ordinal) {
                0 -> m_2(initializer)
                1 -> r9.l_2<Any?>().also {
                    it.b = initializer
                    it.c = u_2.a
                }
                2 -> y_2<Any?>().also {
                    it.b = initializer
                    it.c = u_2.a
                }
                else -> throw G4.r_2(13)
            }
        }

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun createSynchronizedLazy(initializer: E9.a_2<Any?>): m_2<Any?> = m_2(initializer)

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun minusKey(context: v9.g_2, key: v9.h_2<*>): v9.i {
            // A matching key yields v9.j.b. Otherwise context is returned unchanged.
            return if (context.key == key) v9.j.b else context
        }

        @JvmStatic
        fun createMissingValueError(key: String, json: JSONObject): t8.e_2 {
            return t8.e_2(
                t8.f_2.MISSING_VALUE,
                "Value for key '$key' is missing",
                null,
                i8.a_2(json),
                android.support.v4.media.session.b_2.h0(json)
            )
        }

        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        inline fun mergeContext(element: v9.g_2, context: v9.i): v9.i {
            // The comparison with v9.j.b is by identity, and then element is returned as is.
            // Otherwise context is folded into element with v9.b_2.i.
            return if (context === v9.j.b) element else context.fold(element, v9.b_2.i)
        }

        @JvmStatic
        fun subtractProduced(requested: AtomicLong, produced: Long) {
            while (true) {
                val current = requested.get()
                if (current == Long.MAX_VALUE) return
                val updated = current - produced
                // Overproduction goes to n9.a_2.l as an IllegalStateException, and the stored
                // value is clamped to 0. For example, 3 requested and 5 produced stores 0. A
                // failed compareAndSet can build and report the error again on the next pass.
                if (updated < 0) {
                    val error = IllegalStateException("More produced than requested: $updated")
                    n9.a_2.l(error)
                }
                if (requested.compareAndSet(current, if (updated < 0) 0 else updated)) {
                    return
                }
            }
        }

        @JvmStatic
        fun createUnresolvedError(
            key: String,
            value: Any?,
            cause: Throwable?
        ): t8.e_2 {
            return t8.e_2(
                t8.f_2.INVALID_VALUE,
                "Value '${truncateToString(value)}' for key '$key' could not be resolved",
                cause
            )
        }

        @JvmStatic
        fun updateParentOffset(view: View, holder: x4.i) {
            val placeholder = holder.b.b
            // Runs only when holder.b.b is non-null and its a flag is set.
            if (placeholder != null && placeholder.a) {
                var offset = 0f
                var current: View? = view
                while (true) {
                    val parent = current?.getParent()
                    if (parent is View) {
                        val tags = Q_2.a
                        // Adds H_2.f for every View ancestor, from the direct parent up to the
                        // last parent that is a View.
                        offset = offset + H_2.f(parent)
                        current = parent
                    } else {
                        break
                    }
                }
                val state = holder.b
                // holder.w() is called only when the summed offset differs from the stored l, so
                // an unchanged offset triggers no further work.
                if (state.l != offset) {
                    state.l = offset
                    holder.w()
                }
            }
        }

        @JvmStatic
        fun truncateToString(value: Any?): String = value.toString().let {
            if (it.length > 100) N9.h_2.D2(97, it) + "..." else it
        }

        @JvmStatic
        fun createArrayTypeMismatchError(
            value: Any,
            key: String,
            array: JSONArray,
            index: Int
        ): t8.e_2 {
            return t8.e_2(
                t8.f_2.TYPE_MISMATCH,
                "Value at $index position of '$key' has wrong type ${value.javaClass.name}",
                null,
                i8.a_2(array),
                a.a_2.p(array, 1).toString()
            )
        }

        @JvmStatic
        fun createExpressionTypeError(
            expressionKey: String,
            rawExpression: String,
            value: Any?,
            cause: Throwable?
        ): t8.e_2 {
            return t8.e_2(
                t8.f_2.TYPE_MISMATCH,
                "Expression '$expressionKey': '$rawExpression' received value of wrong type: '$value'",
                cause
            )
        }

        @JvmStatic
        fun createTypeMismatchKeyError(
            json: JSONObject,
            key: String,
            value: Any
        ): t8.e_2 {
            return t8.e_2(
                t8.f_2.TYPE_MISMATCH,
                "Value for key '$key' has wrong type ${value.javaClass.name}",
                null,
                i8.a_2(json),
                android.support.v4.media.session.b_2.h0(json)
            )
        }
    }
}
