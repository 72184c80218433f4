/*
 * Cancellation callback that ignores its cause and calls unlock(null) on segment. Index 0 skips
 * the owner reset that every other index performs first.
 */
package app.sync

import kotlin.jvm.internal.Lambda

class SemaphoreCancelHandler(
    private val segment: Waiter,
    private val owner: LockOwner,
    private val index: Int
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {

    override fun invoke(cause: Throwable?) {
        when (index) {
            0 -> segment.unlock(null)
            else -> {
                // Clear the recorded owner before releasing
                Waiter.ownerUpdater.set(segment, null)
                segment.unlock(null)
            }
        }
    }

}
