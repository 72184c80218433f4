package com.velvovik.internal.mediation

// Orders pairs by their numeric second value, highest first
object CpmComparator : (Pair<*, Number>, Pair<*, Number>) -> Int {
    override fun invoke(left: Pair<*, Number>, right: Pair<*, Number>): Int {
        // Comparing as floats lets Int and Double values mix; the swapped arguments make it
        // descending, so 2.5 sorts before 1.0.
        return right.second.toFloat().compareTo(left.second.toFloat())
    }
}
