/*
 * Turns the callback-based MeasurementManager calls into suspend functions. Each method suspends
 * in suspendCancellableCoroutine and hands the manager a ResumeCallback built around that
 * continuation, so the caller waits until the manager invokes that callback. The manager is
 * fetched once from the given Context and shared by every call.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import app.util.ResumeCallback
import kotlinx.coroutines.suspendCancellableCoroutine

class MeasurementClient(context: Context) {
    /**
     * Because the field is declared non-null, construction throws if the Context returns no
     * MeasurementManager.
     */
    val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

    suspend fun getMeasurementApiStatus(): Int {
        // Runnable::run as the executor runs the callback directly on whichever thread the manager
        // invokes it from, without switching threads.
        return suspendCancellableCoroutine { continuation -> manager.getMeasurementApiStatus(Runnable::run, ResumeCallback(continuation)) }
    }

    suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
        // A null inputEvent is passed through unchanged to the manager.
        return suspendCancellableCoroutine { continuation -> manager.registerSource(attributionSource, inputEvent, Runnable::run, ResumeCallback(continuation)) }
    }

    suspend fun registerTrigger(trigger: Uri) {
        return suspendCancellableCoroutine { continuation -> manager.registerTrigger(trigger, Runnable::run, ResumeCallback(continuation)) }
    }

    suspend fun deleteRegistrations(deletionRequest: DeletionParams) {
        return suspendCancellableCoroutine { _ ->
            // The request factory never returns here.
            RequestFactory.deletionRequest()
            throw NullPointerException()
        }
    }

    suspend fun registerWebSource(webSourceRequest: WebSourceParams) {
        return suspendCancellableCoroutine { _ ->
            RequestFactory.webSourceRequest()
            throw NullPointerException()
        }
    }

    suspend fun registerWebTrigger(webTriggerRequest: WebTriggerParams) {
        return suspendCancellableCoroutine { _ ->
            RequestFactory.webTriggerRequest()
            throw NullPointerException()
        }
    }
}
