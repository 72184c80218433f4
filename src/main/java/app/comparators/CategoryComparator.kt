/*
 * Sorts categories by count in descending order: counts 12 and 5 put the 12 first, and equal
 * counts compare as 0.
 */
package app.comparators

import com.renritec.wallpapers.data.models.Category

/** Kind 2: categories ordered by their number of wallpapers, the fullest first. */
class CategoryComparator(val kind: Int) : Comparator<Category> {
    override fun compare(a: Category, b: Category): Int = b.count.compareTo(a.count)
}
