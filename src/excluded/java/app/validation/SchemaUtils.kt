/*
 * Validates and compares values from several variant hierarchies, with a few view-measuring and
 * coroutine helpers, all as static functions on the companion of an abstract class. The isValid
 * functions and isComplete accept null. Otherwise they require each selected field to pass z_2.e
 * or z_2.f, and they hand nested ranges, bounds, sources and items to one another. The areSame
 * functions and areEquivalent dispatch on the first argument's variant and require the second
 * argument to be that same variant. They compare field pairs with z_2.c or z_2.d and reuse the
 * nested comparers. The companion holds no fields.
 */
package app.validation

import F8.A5_2
import F8.A6_2
import F8.E2
import F8.G5_2
import F8.H2_2
import F8.H5_2
import F8.N2_2
import F8.N8_2
import F8.O2_2
import F8.O8_2
import F8.P2
import F8.P8_2
import F8.Q8_2
import F8.R8_2
import F8.S8_2
import F8.T8_2
import F8.U8_2
import F8.V8_2
import F8.b7_2
import F8.c3_2
import F8.k1_2
import F8.l1_2
import F8.m1_2
import F8.m5_2
import F8.n1_2
import F8.n5_2
import F8.o1_2
import F8.o5_2
import F8.p1_2
import F8.p6_2
import F8.q6_2
import F8.x6
import F8.y2_2
import F8.y5_2
import F8.y6_2
import F8.z5_2
import F8.z6_2
import G4.r_2
import g3.p0_2
import app.reference.z_2
import android.graphics.Typeface
import android.view.View

abstract class SchemaUtils {

    abstract fun onChange(messageType: Int)

    abstract fun applyTypeface(tf: Typeface, medium: Boolean)

    /**
     * Dispatch is always on the first argument's runtime type. An unknown variant there throws,
     * but an unknown variant in the second argument of a comparison only yields false through its
     * failed is-check.
     */
    companion object {

        // Every check below throws r_2(13) when it meets a variant it does not know.

        @JvmStatic
        fun isValidSpec(spec: A6_2?): Boolean = when (spec) {
            // An absent spec counts as valid. In the z6_2 branch, a null c or b makes z_2.f
            // receive null for both of its fields.
            null -> true
            is x6 -> with(spec.b) { z_2.e(b) && z_2.e(a) }
            is y6_2 -> with(spec.b) { z_2.f(a) }
            is z6_2 -> with(spec.b) { z_2.f(a) && z_2.f(c?.b) && z_2.f(c?.a) && z_2.f(b?.b) && z_2.f(b?.a) }
            else -> throw r_2(13)
        }

        // Because && short-circuits, the variant check and its possible throw are reached only
        // when z_2.e(a) passes. The outer bounds c are checked only when both earlier parts pass.
        @JvmStatic
        fun isValidEntry(entry: E2?): Boolean {
            return if (entry !== null) {
                with(entry.b) {
                    z_2.e(a) && when (val value = b) {
                        null -> true
                        is q6_2 -> with(value.b) { z_2.f(a) && isValidBounds(e) && isValidRange(d) && isValidRange(c) && isValidRange(b) }
                        is p6_2 -> with(value.b) { z_2.f(a) && ((c === null) || isValidBounds(c)) && isValidRange(b) }
                        else -> throw r_2(13)
                    } && isValidBounds(c)
                }
            } else {
                true
            }
        }

        // Each of the six fields must pass its check, in the order c, f, d, a, e, b. This is the
        // same field order that areSameRecords compares.
        @JvmStatic
        fun isValidRecord(record: H2_2?): Boolean {
            return if (record !== null) {
                with(record) {
                    z_2.e(c) && z_2.e(f) && z_2.e(d) && z_2.e(a) && z_2.f(e) && z_2.f(b)
                }
            } else {
                true
            }
        }

        @JvmStatic
        fun isValidItem(item: P2?): Boolean {
            // An O2_2 item is accepted without any field check, exactly like null.
            return if (item !== null && item !is O2_2) {
                when (item) {
                    is N2_2 -> z_2.e(item.b.a)
                    else -> throw r_2(13)
                }
            } else {
                true
            }
        }

        @JvmStatic
        fun isValidRange(range: c3_2?): Boolean {
            return if (range !== null) {
                z_2.e(range.b) && z_2.e(range.a)
            } else {
                true
            }
        }

        @JvmStatic
        fun isValidSource(source: A5_2?): Boolean {
            return if (source !== null) {
                when (source) {
                    is y5_2 -> with(source.b) { z_2.e(a) && z_2.e(b) }
                    is z5_2 -> with(source.b) { z_2.e(a) }
                    else -> throw r_2(13)
                }
            } else {
                true
            }
        }

        @JvmStatic
        fun isValidTarget(target: o5_2?): Boolean {
            return if (target !== null) {
                when (target) {
                    is m5_2 -> with(target.b) { z_2.f(b) && z_2.f(a) }
                    is n5_2 -> with(target.b) { z_2.e(a) }
                    else -> throw r_2(13)
                }
            } else {
                true
            }
        }

        @JvmStatic
        fun isValidBounds(bounds: b7_2?): Boolean {
            return if (bounds !== null) {
                z_2.e(bounds.a) && z_2.e(bounds.c) && z_2.e(bounds.b)
            } else {
                true
            }
        }

        // For k1_2, a null item list passes, and so does an empty one, because all on an empty
        // list returns true. Each present item must pass isValidItem.
        @JvmStatic
        fun isComplete(value: p1_2?): Boolean {
            return if (value !== null) {
                when (value) {
                    is o1_2 -> z_2.e(value.b.a)
                    is k1_2 -> with(value.b) {
                        (z_2.e(a) && z_2.e(b) && z_2.e(c)
                                && (d?.all { isValidItem(it) } ?: true)
                                && z_2.e(e) && z_2.e(f) && z_2.e(g))
                    }
                    is l1_2 -> with(value.b) {
                        // Beyond the check on a, field b must be an instance of u8.a_2. Any other
                        // value, including null, fails.
                        z_2.e(a) && b is u8.a_2
                    }
                    is n1_2 -> with(value.b) {
                        // Both sources go through isValidSource, so either one may be null. The
                        // optional d must be G5_2 or H5_2 when present.
                        isValidSource(a) && isValidSource(b)
                                && c is u8.a_2
                                && when (val source = d) {
                            null -> true
                            is G5_2 -> with(source.b) { z_2.e(a) && z_2.e(b) }
                            is H5_2 -> z_2.e(source.b.a)
                            else -> throw r_2(13)
                        }
                    }
                    is m1_2 -> with(value.b) {
                        // && binds tighter than ||, so a null b passes. A present b passes only
                        // when all four of its fields pass z_2.e.
                        z_2.e(a) && b.let { it === null || z_2.e(it.b) && z_2.e(it.d) && z_2.e(it.c) && z_2.e(it.a) }
                    }
                    else -> throw r_2(13)
                }
            } else {
                true
            }
        }

        @JvmStatic
        fun areEquivalent(a: p1_2?, b: p1_2?): Boolean {
            // Two nulls are equivalent, and null against non-null is not.
            return if (a === null) b === null
            else when (a) {
                is o1_2 ->
                    b is o1_2 && z_2.c(a.b.a, b.b.a)

                is k1_2 -> {
                    val first = a.b
                    // A null list is treated as empty, so a null list and an empty list compare
                    // equal here, with size 0 on both sides.
                    val aList = first.d ?: emptyList()
                    if (b !is k1_2) return false
                    val second = b.b
                    if (!z_2.c(first.a, second.a) || !z_2.c(first.b, second.b) || !z_2.c(first.c, second.c)) return false
                    val bList = second.d ?: emptyList()
                    // Comparing sizes first keeps bList[index] below from going out of bounds. For
                    // example, sizes 2 and 3 return false at once.
                    if (aList.size != bList.size) return false
                    // forEachIndexed is inline, so return false leaves areEquivalent itself at the
                    // first mismatching index.
                    aList.forEachIndexed { index, item ->
                        if (!areSameItems(item, bList[index])) return false
                    }
                    z_2.c(first.e, second.e)
                            && z_2.c(first.f, second.f)
                            && z_2.c(first.g, second.g)
                }

                is l1_2 ->
                    b is l1_2
                            && z_2.c(a.b.a, b.b.a)
                            && z_2.d(a.b.b, b.b.b)

                is n1_2 -> {
                    if (b !is n1_2) return false
                    val first = a.b
                    val second = b.b
                    if (!areSameSources(first.a, second.a)
                        || !areSameSources(first.b, second.b)
                        || !z_2.d(first.c, second.c)
                    ) return false
                    // The when below is the branch's value. An unknown variant in first.d throws
                    // even when second.d differs.
                    val firstSource = first.d
                    val secondSource = second.d
                    when (firstSource) {
                        null -> secondSource === null
                        is G5_2 ->
                            secondSource is G5_2
                                    && z_2.c(firstSource.b.a, secondSource.b.a)
                                    && z_2.c(firstSource.b.b, secondSource.b.b)
                        is H5_2 ->
                            secondSource is H5_2
                                    && z_2.c(firstSource.b.a, secondSource.b.a)
                        else -> throw r_2(13)
                    }
                }

                is m1_2 -> {
                    // In the expression below, two null b fields are equivalent. When only one is
                    // null, the ?. calls pass null for that side's four fields and z_2.c decides
                    // each pair.
                    if (b !is m1_2) return false
                    if (!z_2.c(a.b.a, b.b.a)) return false
                    val aFrom = a.b.b
                    val bFrom = b.b.b
                    (aFrom === null && bFrom === null)
                            || (z_2.c(aFrom?.b, bFrom?.b)
                            && z_2.c(aFrom?.d, bFrom?.d)
                            && z_2.c(aFrom?.c, bFrom?.c)
                            && z_2.c(aFrom?.a, bFrom?.a))
                }

                else -> throw r_2(13)
            }
        }

        // When only one side is null, each field is compared against null through ?., so the
        // outcome rests on z_2.c.
        @JvmStatic
        fun areSamePairs(a: y2_2?, b: y2_2?): Boolean {
            return if (a === null && b === null) true
            else z_2.c(a?.a, b?.a)
                    && z_2.c(a?.b, b?.b)
        }

        @JvmStatic
        fun areSameEntries(a: E2?, b: E2?): Boolean {
            // Unlike areSamePairs, a single null here is rejected before any field comparison.
            return if (a === null) b === null
            else if (b === null) false
            else {
                val first = a.b
                val second = b.b
                // Because this early exit comes first, an unknown variant in first.b throws only
                // when the a fields already match.
                if (!z_2.c(first.a, second.a)) return false
                val firstValue = first.b
                val secondValue = second.b
                when (firstValue) {
                    // Branch results are joined with areSameBounds(first.c, second.c), which runs
                    // only when the variant comparison succeeds.
                    null -> secondValue === null
                    is q6_2 -> {
                        if (secondValue !is q6_2) return false
                        val x = firstValue.b
                        val y = secondValue.b
                        z_2.c(x.a, y.a)
                                && areSameBounds(x.e, y.e)
                                && areSameRanges(x.d, y.d)
                                && areSameRanges(x.c, y.c)
                                && areSameRanges(x.b, y.b)
                    }
                    is p6_2 -> {
                        if (secondValue !is p6_2) return false
                        val x = firstValue.b
                        val y = secondValue.b
                        z_2.c(x.a, y.a)
                                && areSameBounds(x.c, y.c)
                                && areSameRanges(x.b, y.b)
                    }
                    else -> throw r_2(13)
                } && areSameBounds(first.c, second.c)
            }
        }

        @JvmStatic
        fun areSameRecords(a: H2_2?, b: H2_2?): Boolean {
            return if (a === null && b === null) true
            else z_2.c(a?.c, b?.c)
                    && z_2.c(a?.f, b?.f)
                    && z_2.c(a?.d, b?.d)
                    && z_2.c(a?.a, b?.a)
                    && z_2.c(a?.e, b?.e)
                    && z_2.c(a?.b, b?.b)
        }

        // Two O2_2 items always match, since that variant carries nothing to compare.
        @JvmStatic
        fun areSameItems(a: P2?, b: P2?): Boolean {
            return if (a === null) b === null
            else when (a) {
                is O2_2 -> b is O2_2
                is N2_2 -> b is N2_2 && z_2.c(a.b.a, b.b.a)
                else -> throw r_2(13)
            }
        }

        @JvmStatic
        fun areSameSources(a: A5_2?, b: A5_2?): Boolean {
            return if (a === null) b === null
            else when (a) {
                is y5_2 -> b is y5_2 && z_2.c(a.b.a, b.b.a) && z_2.c(a.b.b, b.b.b)
                is z5_2 -> b is z5_2 && z_2.c(a.b.a, b.b.a)
                else -> throw r_2(13)
            }
        }

        @JvmStatic
        fun areSameSpecs(a: A6_2?, b: A6_2?): Boolean {
            return if (a === null) b === null
            else when (a) {
                is x6 -> b is x6 && z_2.c(a.b.b, b.b.b) && z_2.c(a.b.a, b.b.a)
                is y6_2 -> b is y6_2 && z_2.c(a.b.a, b.b.a)
                is z6_2 -> {
                    // A null c and a present c whose b and a are both null pass the same null
                    // arguments to z_2.c, so this comparison does not separate them. The same
                    // holds for b.
                    if (b !is z6_2) return false
                    val first = a.b
                    val second = b.b
                    z_2.c(first.a, second.a)
                            && z_2.c(first.c?.b, second.c?.b)
                            && z_2.c(first.c?.a, second.c?.a)
                            && z_2.c(first.b?.b, second.b?.b)
                            && z_2.c(first.b?.a, second.b?.a)
                }
                else -> throw r_2(13)
            }
        }

        @JvmStatic
        fun areSameTargets(a: o5_2?, b: o5_2?): Boolean {
            return if (a === null) b === null
            else when (a) {
                is m5_2 -> b is m5_2
                        && z_2.c(a.b.b, b.b.b)
                        && z_2.c(a.b.a, b.b.a)
                is n5_2 -> b is n5_2
                        && z_2.c(a.b.a, b.b.a)
                else -> throw r_2(13)
            }
        }

        @JvmStatic
        fun areSameBounds(a: b7_2?, b: b7_2?): Boolean {
            return if (a === null && b === null) true
            else z_2.c(a?.a, b?.a)
                    && z_2.c(a?.c, b?.c)
                    && z_2.c(a?.b, b?.b)
        }

        @JvmStatic
        fun areSameRanges(a: c3_2?, b: c3_2?): Boolean {
            return if (a === null && b === null) true
            else z_2.c(a?.b, b?.b)
                    && z_2.c(a?.a, b?.a)
        }

        // toIndex may equal size, since it acts as an exclusive end. With size 5, toIndex 5 passes
        // and toIndex 6 throws.
        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        @Throws(p0_2::class)
        fun require(expression: String?, condition: Boolean) {
            // The expression text goes to p0_2.a unchanged, with null as the second argument.
            if (!condition) throw p0_2.a(expression, null)
        }

        // Note the argument order: width and height come first, then the view, which measureView
        // expects first. Both dimensions use AT_MOST, so the view may take any size up to width by
        // height.
        @JvmStatic
        fun measureAtMost(width: Int, height: Int, v: View) {
            measureView(v, width, height, View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST)
        }

        // wrm and hrm must be View.MeasureSpec mode constants, because they are combined with the
        // sizes by makeMeasureSpec.
        @JvmStatic
        fun measureView(v: View, width: Int, height: Int, wrm: Int, hrm: Int) {
            // Before measure() runs, measuredWidth and measuredHeight still hold the result of the
            // view's previous measure pass.
            u5.d_2.c("\tdesired (w,h)", v.measuredWidth, v.measuredHeight)

            // A gone view is measured with zero size.
            val (w, h) = if (v.visibility != View.GONE) width to height else 0 to 0

            // A gone view still goes through measure(), with size 0 in the caller's modes.
            v.measure(View.MeasureSpec.makeMeasureSpec(w, wrm), View.MeasureSpec.makeMeasureSpec(h, hrm))

            // These values are the ones the measure() call just produced.
            u5.d_2.c("\tactual (w,h)", v.measuredWidth, v.measuredHeight)
        }

        // This is an extension inside the companion. Kotlin callers need SchemaUtils in scope to
        // call it, and Java sees a static method whose first parameter is the receiver.
        @JvmStatic
        fun v9.d_2<*>.interceptContinuation(): v9.d_2<*> {
            // When the receiver is not an x9.c_2, the safe cast gives null and the receiver itself
            // is returned.
            return (this as? x9.c_2)?.intercepted() ?: this
        }

        // Each of the eight known V8_2 variants maps to one U7 factory and passes its b.a and b.b
        // in that order.
        @JvmStatic
        fun V8_2.toModel(): U7.q_2 {
            return when (this) {
                is O8_2 -> U7.j(b.a, b.b)
                is R8_2 -> U7.n_2(b.a, b.b)
                is S8_2 -> U7.m_2(b.a, b.b)
                is T8_2 -> U7.o_2(b.a, b.b)
                is P8_2 -> U7.k_2(b.a, b.b)
                is U8_2 -> U7.p_2(b.a, b.b)
                is Q8_2 -> U7.l_2(b.a, b.b)
                is N8_2 -> U7.i(b.a, b.b)
                else -> throw r_2(13)
            }
        }
    }
}
