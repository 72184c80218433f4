/*
 * A predicate chosen by classId: ids 0, 1 and 3 report whether a Category's description contains
 * the fixed host string, case-sensitively because ignoreCase is false. Id 2 returns Unit, and any
 * other id returns its argument unchanged.
 */
package app.wallpaper.ui

import com.renritec.wallpapers.data.models.Category

class CategoryFilter(val classId: Int) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        when (classId) {
            0 -> {
                return (obj as Category).description.contains("play.google.com", false)
            }
            1 -> {
                return (obj as Category).description.contains("play.google.com", false)
            }
            2 -> {
                return Unit
            }
            3 -> {
                return (obj as Category).description.contains("play.google.com", false)
            }
            else -> return obj
        }
    }
}
