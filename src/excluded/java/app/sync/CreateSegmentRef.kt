/*
 * Function-reference object whose invoke builds a new SemaphoreSegment from an id and the previous
 * segment, with 0 as the third argument. INSTANCE is one shared object carrying arity 2, the owner
 * class, the name and the JVM signature.
 */
package app.sync

import kotlin.jvm.internal.FunctionReferenceImpl

class SemaphoreCreateSegmentRef(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function2<Long, SemaphoreSegment?, SemaphoreSegment> {

    override fun invoke(
        id: Long,
        prev: SemaphoreSegment?
    ): SemaphoreSegment = SemaphoreSegment(id, prev, 0)

    companion object {
        // The signature takes a long and a segment and returns a segment, matching invoke.
        @JvmField
        val INSTANCE = SemaphoreCreateSegmentRef(
            2,
            Semaphores::class.java,
            "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
            1
        )
    }
}
