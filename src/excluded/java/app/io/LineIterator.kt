/*
 * Reads lines lazily from the wrapper's BufferedReader: hasNext() reads one line ahead and caches
 * it, and next() hands the cached line out and clears the cache.
 */
package app.io

import java.io.BufferedReader
import java.util.NoSuchElementException

class LineIterator(
    private val source: IterableWrapper
) : Iterator<String> {

    private var nextLine: String? = null
    /**
     * Once readLine returns null, no further read is attempted.
     */
    private var reachedEnd = false

    public override fun hasNext(): Boolean {
        if (nextLine == null && !reachedEnd) {
            val line: String? = (source.source as BufferedReader).readLine()
            nextLine = line
            if (line == null) reachedEnd = true
        }
        return nextLine != null
    }

    public override fun next(): String {
        if (!hasNext()) throw NoSuchElementException()

        return nextLine!!.also { nextLine = null }
    }
}
