/*
 * Adapts a Function1 into a LiveData Observer. Ids 0 to 2 cast it to ViewActionHandler and other
 * ids to CategoryFilter, and onChanged passes each value on.
 */
package app.wallpaper.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val classId: Int, val function: Function1<Any?, Any?>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(obj: Any?) {
        when (classId) {
            0, 1, 2 -> (function as ViewActionHandler).invoke(obj)
            else -> (function as CategoryFilter).invoke(obj)
        }
    }

    /**
     * Equality and hash go through the wrapped function, so two wrappers of the same function
     * instance count as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> =
        when (classId) {
            0, 1, 2 -> function as ViewActionHandler
            else -> function as CategoryFilter
        }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
