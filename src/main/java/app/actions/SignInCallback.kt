/*
 * Drives the one-tap sign-in flow and two plain navigation actions from the settings screen, with
 * kind choosing the step. Clicks and Play services success results both go into invoke. Kind 1
 * starts sign-in and registers a new instance with kind 2 as its success listener, and kind 2 then
 * launches the returned intent through the activity's result launcher.
 */
package app.actions

import android.content.Intent
import android.content.IntentSender
import android.util.Log
import android.view.View
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.tasks.OnSuccessListener
import com.renritec.wallpapers.main.SearchActivity
import com.renritec.wallpapers.main.SettingsActivity

class SignInCallback(
    val kind: Int,
    val activity: SettingsActivity,
) : kotlin.jvm.functions.Function1<Any?, kotlin.Unit>, View.OnClickListener, OnSuccessListener<BeginSignInResult> {
    override fun onClick(view: View) = invoke(view)

    override fun onSuccess(result: BeginSignInResult) = invoke(result)

    override fun invoke(value: Any?): kotlin.Unit {
        when (kind) {
            0 -> {
        activity.startActivity(
            Intent(
                activity,
                SearchActivity::class.java
            )
        )
            }
            1 -> {
        activity.binding.signInProgressBar.visibility = View.VISIBLE
        // Listeners registered with the activity are detached when it stops, so results that
        // arrive afterwards are dropped. On failure both failure listeners run, and the first one
        // hides the progress bar.
        activity.oneTapClient.beginSignIn(activity.signInRequest)
            .addOnSuccessListener(
                activity,
                SignInCallback(2, activity)
            )
            .addOnFailureListener(
                activity
            ) { e ->
                // Sign-in could not start; hide the progress bar again
                activity.binding.signInProgressBar.visibility = View.GONE
            }
            .addOnFailureListener(activity, SignInResultCallback(activity))
            }
            2 -> {
                // Only a BeginSignInResult is valid here; a click routed to kind 2 would throw on
                // this cast.
                val result = value as BeginSignInResult
                try {
                    val intentSender = result.pendingIntent.intentSender
                    val request = IntentSenderRequest.Builder(intentSender).build()
                    activity.signInLauncher.launch(request)
                } catch (e: IntentSender.SendIntentException) {
                    val errorMessage = e.localizedMessage
                    Log.e("LOGIN", "Couldn't start One Tap UI: $errorMessage")
                    val errorFeedback = "Success with Error: Couldn't start One Tap UI: $errorMessage"
                    activity.showMessage(errorFeedback)
                }
            }
            else -> {
        activity.finish()
            }
        }
    }
}
