/*
 * A function reference to JobSupport.registerSelectForOnJoin that links a select clause to a job.
 * It loops over the job's state. A state that is not a JobState ends the loop, and the select
 * receives Unit as its result at once. Otherwise the code tries to start the job and, once
 * tryStart stops asking for another pass, installs a completion handler and stores its handle on
 * the select. The function returns Unit on both paths.
 */
package kotlinx.coroutines.cancellation

import functions.ThreeArgFunction

import kotlin.jvm.internal.FunctionReferenceImpl

import runtime.KotlinUnit

import selects.SelectImpl
import selects.SelectInstance

public class SelectOnJoinRegistrar(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), ThreeArgFunction {
  public override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
    val job: JobSupport = arg1 as JobSupport
    val select: SelectInstance = arg2 as SelectInstance
    var registered: Boolean = false
    // Retry until the job is no longer incomplete or starting it succeeds
    while (true) {
      val state: Any? = job.currentState()
      if (state !is JobState) {
        registered = false
        break
      }
      // A negative tryStart result sends the loop back to read a fresh state; zero or a positive
      // value goes on to register the handler.
      if (job.tryStart(state) >= 0) {
        registered = true
        break
      }
    }
    val unit: KotlinUnit = KotlinUnit.INSTANCE
    // Both branches cast to SelectImpl, so any other SelectInstance implementation throws
    // ClassCastException.
    if (!registered) {
      (select as SelectImpl).result = unit
    } else {
      // The handle returned for the new JobCompletionHandler is stored on the select.
      val handler: DisposableHandle = job.invokeOnCompletion(false, true, JobCompletionHandler(job, select, 1))
      (select as SelectImpl).disposableHandle = handler
    }
    return unit
  }

  public companion object {
    /**
     * Arity 3 counts the receiver job plus the two parameters in the method signature.
     */
    @JvmField
    public val INSTANCE: SelectOnJoinRegistrar = SelectOnJoinRegistrar(3, JobSupport::class.java, "registerSelectForOnJoin",
        "registerSelectForOnJoin(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0)
  }
}
