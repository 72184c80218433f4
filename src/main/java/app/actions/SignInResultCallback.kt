/*
 * Drives the Google sign-in steps for SettingsActivity. onActivityResult turns a One Tap result
 * into a Firebase credential and passes it to the activity's firebaseSignIn. onComplete takes a
 * Firebase sign-in result, saves the user as JSON under the key user in the app's private
 * preferences and opens the account dialog. onFailure falls back to the Google Sign-In intent when
 * One Tap cannot start. Every method reads fields of the activity (oneTapClient, mAuth, mGsc,
 * binding, RC_SIGN_IN), so those must be ready before any callback fires. onStop serves as an
 * animation end listener that schedules a delayed SearchRunnable.
 */
package app.actions

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.animation.AnimationStopListener
import app.dispatch.SearchRunnable
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.GoogleAuthProvider
import com.google.gson.Gson
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.main.SettingsActivity

/**
 * Receives the One Tap sign-in result, the completion and failure of the Firebase sign-in task,
 * and the activity stop event for SettingsActivity.
 */
class SignInResultCallback(private val activity: SettingsActivity) : ActivityResultCallback<ActivityResult>, OnCompleteListener<AuthResult>, OnFailureListener, AnimationStopListener {
    /**
     * Called with whatever the One Tap screen returned; only its data intent is used, never its
     * result code.
     */
    override fun onActivityResult(result: ActivityResult) {
        try {
            // Throws ApiException when the intent holds no usable credential; the catch below
            // sorts it by status code.
            val credential = activity.oneTapClient.getSignInCredentialFromIntent(result.data)
            val credentialId = credential.id
            when {
                // Only an ID token goes on to Firebase sign-in; a password credential is logged
                // and nothing more is done with it.
                credential.googleIdToken != null -> {
                    val googleIdToken = credential.googleIdToken
                    // The access token is passed as null, so the credential rests on the ID token
                    // alone.
                    val googleCredential = GoogleAuthProvider.getCredential(googleIdToken, null)
                    // Firebase sign-in itself runs in the activity; this callback only supplies
                    // the credential, and the log line comes after the call.
                    activity.firebaseSignIn(googleCredential)
                    Log.i("LOGIN", "Got ID token.")
                }
                credential.password != null -> {
                    Log.i("LOGIN", "Got password.")
                }
                else -> {
                    Log.i("LOGIN", "No ID token or password!")
                }
            }
        } catch (e: ApiException) {
            // Every status code is only logged here, so a cancelled or failed One Tap leaves the
            // loading view as it was.
            when (e.statusCode) {
                CommonStatusCodes.CANCELED -> {
                    Log.i("LOGIN", "One-tap dialog was closed.")
                }
                CommonStatusCodes.NETWORK_ERROR -> {
                    Log.i("LOGIN", "One-tap encountered a network error.")
                }
                else -> {
                    Log.i("LOGIN", "Couldn't get credential from result. (${e.localizedMessage})")
                }
            }
        }
    }

    override fun onComplete(task: Task<AuthResult>) {
        // Logs the success flag of every result before branching on it.
        Log.i("LOGIN", "signInWithEmailCredential:onComplete:" + task.isSuccessful)
        // A successful task with no current user does nothing at all, including leaving the
        // loading view visible.
        if(task.isSuccessful) {
            // Read from the activity's auth object after completion, not from the task's result.
            val firebaseUser = activity.mAuth.currentUser
            if (firebaseUser != null) {
                val uid = firebaseUser.uid
                // A missing display name or email is stored as an empty string.
                val userName = firebaseUser.displayName.orEmpty()
                val userEmail = firebaseUser.email.orEmpty()
                // A null photoUrl turns into the text "null" rather than an empty value.
                val photoUrl = "${firebaseUser.photoUrl}"
                // The user is kept only locally here; nothing in this method sends it to the
                // server.
                val user = User(0, uid, userName, userEmail, photoUrl)
                val sharedPreferences = activity.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
                // apply writes to disk in the background, so the dialog below can open before the
                // file is written; reads through these preferences already see the new value.
                sharedPreferences.edit()
                    .putString("user", Gson().toJson(user)).apply()
                activity.binding.loadingLayout.visibility = View.GONE
                activity.showAccountDialog()
            }
        } else {
            // The toast is skipped when there is no exception, but the loading view is still
            // hidden below.
            if (task.exception != null) {
                // The double-bang holds because the check above reads the same finished task.
                val t = Toast.makeText(activity, "${task.exception!!.message}", Toast.LENGTH_SHORT)
                // Shown 400 px above the bottom edge, centred horizontally.
                t.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 400)
                t.show()
            }
            Log.i("LOGIN", "Error: ${task.exception}")
            // Runs on every failed task, with or without an exception, so a failed sign-in always
            // hides the loading view.
            activity.binding.loadingLayout.visibility = View.GONE
        }
    }

    override fun onFailure(e: Exception) {
        // One Tap could not be started; fall back to the Google Sign-In intent.
        val signInIntent: Intent = activity.mGsc.getSignInIntent()
        // The result of this intent comes back through the activity's own result handling under
        // RC_SIGN_IN, not through onActivityResult above.
        activity.startActivityForResult(signInIntent, activity.RC_SIGN_IN)
        Log.e("LOGIN", "Couldn't start One Tap UI: ${e.localizedMessage}")
        "Failure with Error: Couldn't start One Tap UI: ${e.localizedMessage}"
    }

    /**
     * Reached through an Animator end listener. A new Handler is made on each call and not kept,
     * so two stops schedule two runs and neither can be cancelled here.
     */
    override fun onStop() {
        // Runs SearchRunnable with mode 16 on the main thread 3000 ms after the stop, even if the
        // activity has gone away by then.
        Handler(Looper.getMainLooper()).postDelayed(
            SearchRunnable(activity, 16), 3000
        )
    }
}
