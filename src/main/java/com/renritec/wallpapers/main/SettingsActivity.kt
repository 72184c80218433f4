/*
 * Runs the settings screen, which switches between guest and account views based on the "user"
 * JSON stored in the "RENRITEC_PREF" preferences; a userId other than "0" counts as signed in.
 * onCreate wires the buttons, shows the ads row only to non-premium users, builds a struck-through
 * sale price from a stored string and starts the rotating tip card. Sign-in runs through Google
 * Sign-In or One Tap, and firebaseSignIn turns the result into a Firebase sign-in. The auth-state
 * listener is attached in onStart and removed in onStop. Signing out stores a new User in place of
 * the old one and finishes the screen, which then slides out to the right.
 */
package com.renritec.wallpapers.main

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.StrikethroughSpan
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import app.actions.AuthStateListener
import app.actions.SettingsClickListener
import app.actions.SettingsClickListener2
import app.actions.SignInCallback
import app.actions.SignInResultCallback
import app.analytics.AnalyticsLogger
import app.animation.Animator
import div.render.MultiRoleHolder
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import app.databinding.SettingsBinding
import app.callbacks.ReviewFlowListener
import app.scroll.ScrollHelper
import app.settings.SettingsIconListener
import app.shared.Holder
import app.wallpaper.PrefsStore
import app.wallpaper.ui.AnimationEndCallback
import app.wallpaper.ui.ViewBindingFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GoogleAuthProvider
import com.google.gson.Gson
import com.renritec.wallpapers.R
import com.renritec.wallpapers.data.models.User

class SettingsActivity : BaseActivity() {
    /**
     * Inflated on first access, which is setContentView in onCreate.
     */
    val binding: SettingsBinding by lazy(ViewBindingFactory(this, 15))
    /**
     * Request code checked in onActivityResult to pick out the result of the older Google Sign-In
     * flow.
     */
    val RC_SIGN_IN = 51
    /**
     * Parallel to tipTexts: index i of both arrays is one tip. tipIndex wraps by tipIcons.size, so
     * both arrays must keep the same length.
     */
    val tipIcons = arrayOf(
        R.drawable.ic_support,
        R.drawable.ic_gift,
        R.drawable.ic_no_ads,
        R.drawable.ic_church
    )
    val tipTexts = arrayOf(
        "24/7 Customer Support",
        "Unlock Premium Wallpapers",
        "Say Good Bye to Ads",
        "Unlock All Collections"
    )

    /**
     * Index of the next tip to show; onCreate shows tip 0 and moves this to 1 before the first
     * animation.
     */
    var tipIndex = 0
    var continueButtonTapped = false

    /**
     * The lateinit fields below are assigned in onCreate. onStart then relies on mAuth and
     * mAuthListener being set.
     */
    lateinit var mAuth: FirebaseAuth
    lateinit var mAuthListener: AuthStateListener
    lateinit var mGsc: GoogleSignInClient
    lateinit var signInRequest: BeginSignInRequest
    /**
     * Assigned this in onCreate and used where a Context is needed, such as PrefsStore.
     */
    lateinit var mContext: SettingsActivity
    /**
     * Registered in a field initializer because activity result launchers must be registered
     * before the activity is started.
     */
    val signInLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), SignInResultCallback(this))
    lateinit var oneTapClient: SignInClient

    /**
     * Every finish plays the slide transition, including the one from back and the one from
     * sign-out.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.coordinatorLayout, ReviewFlowListener(18))


        mContext = this

        ScrollHelper(Holder(binding.scrollView, 29))

        val prefs = getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)
        val tuser = User()
        var json = Gson().toJson(tuser)
        val user = User.convertJsonToUser(prefs.getString("user", json)!!)

        binding.linkText.movementMethod = LinkMovementMethod.getInstance()

        binding.supportButton.setOnClickListener(SignInCallback(3, this))

        binding.manageButton.setOnClickListener(SignInCallback(0, this))

        // The premium section and updateAccountViews use the same rule: a stored userId of "0" is
        // treated as no account.
        binding.premiumSection.visibility = if (user.userId != "0") View.VISIBLE else View.GONE
        binding.signInButton.setOnClickListener(SignInCallback(1, this))

        binding.adsRow.visibility = if (PrefsStore(mContext).isPremium()) View.GONE else View.VISIBLE

        binding.premiumRow.setOnClickListener(SettingsClickListener(0, this))
        binding.feedbackButton.setOnClickListener(SettingsIconListener(binding, 5))

        // ————— Dynamic “Sale” label —————
        val prefs2 = this.getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)

        // The stored price is split around "now". The default "$30 now $14.99" gives oldPrice
        // "$30" and newPrice "$14.99"; if there is no "now" in it, both parts fall back to the
        // whole string.
        var json1 = prefs2.getString("lifetimeSalePrice", "$30 now $14.99")!!
        val oldPrice = json1.substringBefore(" now")
        val newPrice = json1.substringAfter("now ", json1)

        // The strikethrough covers only oldPrice, since it is set on this builder before " now "
        // and newPrice are added in the next one.
        val sb = SpannableStringBuilder().apply {
            append(oldPrice)
            setSpan(StrikethroughSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.priceText.text = SpannableStringBuilder().apply {
            append(sb)
            append(" now ")
            append(newPrice)
        }

        binding.upgradeButton.setOnClickListener(SettingsClickListener(1, this))

        binding.privacyButton.setOnClickListener(SettingsClickListener(2, this))

        binding.accountRow.setOnClickListener(SettingsClickListener2(0))

        binding.collectionsButton.setOnClickListener(SettingsClickListener(3, this))

        binding.removeAdsButton.setOnClickListener(SettingsClickListener(4, this))

        binding.lifetimeButton.setOnClickListener(SettingsClickListener(5, this))

        binding.restoreButton.setOnClickListener(SettingsClickListener(6, this))

        binding.rateButton.setOnClickListener(SettingsClickListener(7, this))

        binding.accountRow.setOnClickListener(SettingsClickListener(8, this))

        binding.shareButton.setOnClickListener(SettingsClickListener(9, this))

        // set initial icon
        binding.tipIcon.setImageResource(tipIcons[tipIndex])
        // Shows tip 0 at once, then advances tipIndex with wrap-around (with four tips: 0, 1, 2,
        // 3, 0) and starts the first animation toward the next tip.
        binding.tipText.setText(tipTexts[tipIndex])
        tipIndex = (tipIndex + 1) % tipIcons.size
        animateTip(tipIndex)
        updateAccountViews()

        mAuth = FirebaseAuth.getInstance()
        mAuthListener = AuthStateListener(this)
        // Google Sign-In client that asks for an ID token for the web client id plus the email; a
        // result with RC_SIGN_IN is handled in onActivityResult.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        mGsc = GoogleSignIn.getClient(this, options)

        oneTapClient = Identity.getSignInClient(this)
        // One Tap request that accepts saved passwords or a Google ID token. It is limited to
        // accounts already authorized for this app and allows automatic selection when a single
        // credential matches.
        signInRequest = BeginSignInRequest.builder()
            .setPasswordRequestOptions(
                BeginSignInRequest.PasswordRequestOptions.builder()
                    .setSupported(true)
                    .build()
            )
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(getString(R.string.default_web_client_id))
                    .setFilterByAuthorizedAccounts(true)
                    .build()
            )
            .setAutoSelectEnabled(true)
            .build()

    }


    /**
     * Reloads the stored user and shows either the guest views or the account views with avatar,
     * email and name. Call it again whenever the stored user changes.
     */
    fun updateAccountViews() {
        val prefs = getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)
        val tuser = User()
        var json = Gson().toJson(tuser)
        val user = User.convertJsonToUser(prefs.getString("user", json)!!)
        if (user.userId != "0") {
            binding.guestContent.visibility = View.GONE
            binding.accountContent.visibility = View.VISIBLE

            // Glide loads the avatar from photoUrl and keeps it in the disk cache.
            Glide.with(this)
                .load(user.photoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.avatar)

            binding.emailText.text = user.email
            binding.nameText.text = user.name
        } else {
            binding.guestContent.visibility = View.VISIBLE
            binding.accountContent.visibility = View.GONE
        }
    }

    /**
     * Slides tipCard down by its own current height over 500 ms. The end listener receives
     * nextIndex together with the binding and this activity.
     */
    fun animateTip(nextIndex: Int) {
        val height = binding.tipCard.height.toFloat()
        val chain = Animator.of(binding.tipCard)
        chain.property("translationY", height)
        chain.prepare()
        val animator = chain.animator
        animator.endListener = AnimationEndCallback(binding, this, nextIndex, 2)
        animator.duration = 500L
        chain.start()
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

    /**
     * The loading overlay is shown before the asynchronous Firebase sign-in starts, and
     * SignInResultCallback receives the result.
     */
    fun firebaseSignIn(credential: AuthCredential) {
        binding.loadingLayout.visibility = View.VISIBLE
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener(SignInResultCallback(this))
    }

    /**
     * Refreshes the account views before reading the same stored user and passing it to
     * AnalyticsLogger.logUser.
     */
    fun showAccountDialog() {
        updateAccountViews()
        val prefs = getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)
        val tuser = User()
        var json = Gson().toJson(tuser)
        val user = User.convertJsonToUser(prefs.getString("user", json)!!)
        AnalyticsLogger.logUser(user, MultiRoleHolder(this, 19))
    }

    /** Shows [message] in a toast. */
    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Signs [activity] out of its account: Firebase signs out, the guest user is stored in place of
     * the signed-in one, and settings closes (as AccountActionRunnable does for its dialog).
     */
    fun logOutOfAccount(activity: SettingsActivity) {
        activity.mAuth.signOut()
        val prefs = activity.getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)
        // Gson writes a new User over the "user" key, so later reads on these screens no longer
        // see the signed-in userId; apply writes asynchronously.
        prefs.edit().putString("user", Gson().toJson(User())).apply()
        activity.finish()
    }

    /**
     * Deletes the signed-in account: its record on the server and its Firebase user, then signs out
     * as [logOutOfAccount] does.
     */
    fun deleteUserAccount() {
        val prefs = getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)
        val user = User.convertJsonToUser(prefs.getString("user", Gson().toJson(User()))!!)
        // The server delete runs on its own: its result is only logged, and the Firebase step
        // below does not wait for it.
        AnalyticsLogger.deleteUser(user, object : StringRequestListener {
            override fun onResponse(response: String) {
                Log.i("LOGIN", "Account deleted: $response")
            }

            override fun onError(anError: ANError) {
                Log.i("LOGIN", "Account not deleted: ${anError.errorDetail}")
            }
        })
        val firebaseUser = mAuth.currentUser
        // With no Firebase user there is nothing to delete there, so the screen signs out at once.
        if (firebaseUser == null) {
            logOutOfAccount(this)
            return
        }
        // The listener is bound to this activity, so Tasks removes it when the activity stops. If
        // deletion fails, the user stays signed in and is asked to sign in again.
        firebaseUser.delete().addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                logOutOfAccount(this)
            } else {
                Log.i("LOGIN", "Firebase user not deleted: ${task.exception?.message}")
                showMessage("Please sign in again to delete your account.")
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // getResult throws ApiException for a failed sign-in, and its status code is logged. An
        // account without an ID token is ignored; a token becomes a Google credential with no
        // access token.
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                account.idToken?.let {
                    firebaseSignIn(GoogleAuthProvider.getCredential(it, null))
                }
            } catch (e: ApiException) {
                Log.i("LOGIN", "signInResult:failed code=" + e.statusCode)
            }
        }
    }


    override fun onBackPressed() {
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so the auth listener is registered only between start
        // and stop.
        mAuth.addAuthStateListener(mAuthListener)
    }

    override fun onStop() {
        super.onStop()
        // Cancels any network request still tagged "USER" before the auth listener is removed.
        AndroidNetworking.forceCancel("USER")
        mAuth.removeAuthStateListener(mAuthListener)


    }
}
