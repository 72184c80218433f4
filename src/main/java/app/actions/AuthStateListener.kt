/*
 * Reacts to Firebase sign-in changes for SettingsActivity. When a user is signed in, it builds a
 * User from the Firebase profile, stores it as JSON under "user" in RENRITEC_PREF, hides the
 * loading layout and opens the account dialog. A signed-out callback only logs.
 */
package app.actions

import android.content.Context
import android.util.Log
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.main.SettingsActivity

class AuthStateListener(private val activity: SettingsActivity) : FirebaseAuth.AuthStateListener {
    override fun onAuthStateChanged(firebaseAuth: FirebaseAuth) {
        val firebaseUser = firebaseAuth.currentUser
        if (firebaseUser != null) {
            Log.i("LOGIN", "onAuthStateChanged:signed_in:" + firebaseUser.uid)
            val uid = firebaseUser.uid
            // A missing display name or email is stored as an empty string.
            val userName = firebaseUser.displayName.orEmpty()
            val userEmail = firebaseUser.email.orEmpty()
            // The string template turns a null photoUrl into the text "null", not an empty string,
            // unlike the name and email above.
            val photoUrl = "${firebaseUser.photoUrl}"
            // The first constructor argument is fixed at 0 for every signed-in user.
            val user = User(0, uid, userName, userEmail, photoUrl)
            val sharedPreferences = activity.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
            // Overwrites the "user" entry in RENRITEC_PREF with this user's JSON.
            sharedPreferences.edit()
                .putString("user", Gson().toJson(user)).apply()
            // These view changes run only after the preference write has been queued with apply().
            activity.binding.loadingLayout.visibility = View.GONE
            activity.showAccountDialog()
        } else {
            Log.i("LOGIN", "onAuthStateChanged:signed_out")
        }
    }
}
