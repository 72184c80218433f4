/*
 * Adapts one stored source to iteration: iterator() casts it by kind, reading lines for 0, a
 * view's children for 3, an array for 4, and any unlisted kind as an Iterable.
 */
package app.io

import android.view.ViewGroup
import functions.GeneratorBlock
import lambdas.GeneratorLambda
import sequences.ElementSequence
import views.ChildIterator

// Iterates one of several kinds of source, chosen by kind
class IterableWrapper(
    val source: Any,
    private val kind: Int
) : ElementSequence<Any?> {

    public constructor(p: GeneratorBlock) : this(source = p as GeneratorLambda, kind = 1)

    public override fun iterator(): Iterator<Any?> {
        return when (kind) {
            0 -> LineIterator(this)
            1 -> com.bumptech.glide.c_2.c0(source as GeneratorLambda as GeneratorBlock)
            // Returns the stored iterator itself, so repeated calls share one position.
            2 -> source as Iterator<Any?>
            3 -> ChildIterator(source as ViewGroup, 0)
            4 -> (source as Array<Any?>).iterator()
            else -> (source as Iterable<Any?>).iterator()
        }
    }
}
