/*
 * Dismisses the given dialog and ends the signed-in session for SettingsActivity, with mode
 * choosing how: mode 0 signs the Firebase user out, and any other mode deletes the current
 * Firebase account. Each finished path writes a default User as JSON under "user" in RENRITEC_PREF
 * and then finishes the activity.
 */
package app.actions

import android.app.Dialog
import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.main.SettingsActivity

class AccountActionRunnable(private val dialog: Dialog, private val activity: SettingsActivity, private val mode: Int) : Runnable {
    override fun run() {
        // Mode 0 and every other mode (once any account deletion succeeds) both end by storing an
        // empty User under "user" and finishing the activity.
        when(mode) {
            0 -> {
                dialog.dismiss()
                FirebaseAuth.getInstance().signOut()
                val pref = activity.mContext.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
                val user = User()
                pref.edit().putString("user", Gson().toJson(user)).apply()
                activity.finish()
            }
            else -> {
                dialog.dismiss()
                val user1 = FirebaseAuth.getInstance().currentUser
                // Account deletion is asynchronous, so the reset waits in the success listener and
                // the return keeps clearStoredUser from running early. If the delete fails,
                // nothing here runs, so the stored user and the open activity are left as they
                // were.
                if (user1 != null) {
                    user1.delete().addOnSuccessListener { clearStoredUser() }
                    return
                }
                // With no signed-in Firebase user there is no account to delete, so the stored
                // user is reset at once.
                clearStoredUser()
            }
        }
    }

    /**
     * Called from both outcomes of the delete path; mode 0 repeats the same write and finish
     * inline.
     */
    private fun clearStoredUser() {
        val pref = activity.mContext.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
        pref.edit().putString("user", Gson().toJson(User())).apply()
        activity.finish()
    }
}
