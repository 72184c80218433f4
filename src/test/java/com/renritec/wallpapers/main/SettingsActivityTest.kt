/*
 * Exercises SettingsActivity as a guest, through sign-in, logout and account deletion, with
 * Backend answering the user calls. A sign-in registers a FirebaseUser under an ID token with
 * addTestAccount. It then passes a credential with that token, either straight to firebaseSignIn
 * or through the Google Sign-In result. The saved user is read back from the "user" key of
 * RENRITEC_PREF, and an absent user reads as userId "0". Signing out after each test keeps one
 * test's account from reaching the next.
 */
package com.renritec.wallpapers.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.analytics.Backend
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.gson.Gson
import com.renritec.wallpapers.data.models.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import com.renritec.wallpapers.R

/** The settings screen: its guest state, and a sign-in that saves the user through the backend. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private fun savedUser(): User {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
        // Falls back to a default User serialized with Gson, so convertJsonToUser always has JSON
        // to parse.
        return User.convertJsonToUser(prefs.getString("user", Gson().toJson(User()))!!)
    }

    @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
    }

    @Test
    fun guestSeesTheGuestState() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, activity.binding.guestContent.visibility)
        assertEquals(View.GONE, activity.binding.accountContent.visibility)
        assertEquals(View.GONE, activity.binding.premiumSection.visibility)
        // No sign-in happened, so the saved user still has userId "0".
        assertEquals("0", savedUser().userId)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun signInSavesTheUserThroughTheBackend() {
        Backend.await { true } // starts the backend stand-in
        val account = FirebaseUser("uid-settings-test", "Test User", "test.user@example.com",
            Uri.parse("https://media.example/app/public/users/test.png"))
        // The token links this account to the credential built below, so signing in with that
        // credential yields this very object.
        FirebaseAuth.getInstance().addTestAccount("id-token-settings-test", account)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        // The Google ID token as the sign-in result hands it on to Firebase.
        activity.firebaseSignIn(GoogleAuthProvider.getCredential("id-token-settings-test", null))

        // The server's record of the user (it numbers its users from 1) replaces the local one.
        Backend.await { savedUser().id > 0 }
        // Read once after the wait, so the assertions below all see one snapshot.
        val user = savedUser()
        assertEquals("uid-settings-test", user.userId)
        assertEquals("Test User", user.name)
        assertEquals("test.user@example.com", user.email)
        assertEquals(View.VISIBLE, activity.binding.accountContent.visibility)
        assertEquals(View.GONE, activity.binding.guestContent.visibility)
        assertEquals("Test User", activity.binding.nameText.text.toString())
        assertEquals(View.GONE, activity.binding.loadingLayout.visibility)
        // This checks identity, not equality: the activity's auth holds the account registered
        // above.
        assertTrue(activity.mAuth.currentUser === account)
    }

    @Test
    fun signInFallsBackToTheGoogleSignInIntent() {
        Backend.await { true }
        FirebaseAuth.getInstance().addTestAccount("id-token-fallback",
            FirebaseUser("uid-fallback", "Fallback User", "fallback@example.com", null))
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The shadow collects the intents the activity starts for a result.
        val screen = shadowOf(activity)

        // One Tap is not available without Play services; the Google Sign-In intent follows.
        fun tapSignIn(): Intent {
            // Each tap starts a fresh sign-in request, so the cancelled answer and the successful
            // one each consume their own intent.
            activity.binding.signInButton.performClick()
            // The Google Sign-In intent is started asynchronously, so the test waits for it.
            Backend.await { screen.peekNextStartedActivityForResult() != null }
            val started = screen.nextStartedActivityForResult
            assertEquals(51, started.requestCode)
            assertEquals(SignInHubActivity::class.java.name, started.intent.component!!.className)
            return started.intent
        }

        // The account picker is closed: nothing is stored.
        screen.receiveResult(tapSignIn(), Activity.RESULT_CANCELED, null)
        // Drains the result handling before checking that nothing changed.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0", savedUser().userId)
        assertEquals(View.VISIBLE, activity.binding.guestContent.visibility)

        // The account picker's answer: an account with an ID token.
        val account = GoogleSignInAccount.zaa("uid-fallback", "id-token-fallback", "fallback@example.com",
            "Fallback User", null, null, null, 0L, "uid-fallback", emptySet())
        // The account's ID token must be the one registered with addTestAccount for the Firebase
        // sign-in to find the account.
        screen.receiveResult(tapSignIn(), Activity.RESULT_OK, Intent()
            .putExtra("googleSignInAccount", account)
            .putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        // Waits until the backend has numbered the user.
        Backend.await { savedUser().id > 0 }
        val user = savedUser()
        assertEquals(listOf("uid-fallback", "Fallback User", "fallback@example.com"),
            listOf(user.userId, user.name, user.email))
        assertEquals("Fallback User", activity.binding.nameText.text.toString())
    }

    /** Settings opened again by a user who signed in there and whom the backend has saved. */
    private fun signedInSettings(uid: String): SettingsActivity {
        Backend.await { true }
        val account = FirebaseUser(uid, "Test User", "$uid@example.com", null)
        FirebaseAuth.getInstance().addTestAccount("id-token-$uid", account)
        val first = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The first screen performs the sign-in and waits for the server's record.
        first.firebaseSignIn(GoogleAuthProvider.getCredential("id-token-$uid", null))
        Backend.await { savedUser().id > 0 }
        // Finished, so that only the second screen is the one under test.
        first.finish()

        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The auth listener saves the signed-in user again, and the backend answers once more.
        Backend.await { savedUser().id > 0 }
        // Unlike the guest state, the premium section is visible for a signed-in user.
        assertEquals(View.VISIBLE, activity.binding.premiumSection.visibility)
        assertEquals(View.VISIBLE, activity.binding.accountContent.visibility)
        return activity
    }

    /** Confirms the bottom dialog the last tap opened. */
    private fun confirmDialog() {
        // The tap shows the dialog through the looper, so the looper is drained before the dialog
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // getLatestDialog is null when no dialog showed, and the click then fails with an
        // exception.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.continue_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun logoutSignsOutAndKeepsTheGuest() {
        val activity = signedInSettings("uid-logout-test")

        // On this screen, removeAdsButton opens the logout confirmation.
        activity.binding.removeAdsButton.performClick()
        confirmDialog()

        // Logout leaves the guest user, id "0", stored and closes the screen.
        assertEquals("0", savedUser().userId)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deleteAccountRemovesTheUserFromTheBackend() {
        // Cleared first, so log lines from earlier tests cannot satisfy the wait below.
        ShadowLog.clear()
        val activity = signedInSettings("uid-delete-test")

        // On this screen, collectionsButton opens the delete confirmation.
        activity.binding.collectionsButton.performClick()
        confirmDialog()

        assertEquals("0", savedUser().userId)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(activity.isFinishing)
        // The app's own listener logs the server's answer.
        Backend.await { ShadowLog.getLogsForTag("LOGIN").any { it.msg.startsWith("Account deleted") } }
        val answer = ShadowLog.getLogsForTag("LOGIN").first { it.msg.startsWith("Account deleted") }.msg
        // The message doubles as the failure text, so a failed check prints the server's answer.
        assertTrue(answer, answer.contains("\"deleted\":true"))
        // The failure branch must not have logged as well.
        assertFalse(ShadowLog.getLogsForTag("LOGIN").any { it.msg.startsWith("Account not deleted") })
    }
}
