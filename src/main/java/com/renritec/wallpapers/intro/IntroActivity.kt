/*
 * Sets up the intro screen: it draws edge to edge with the root padded by the system bar insets,
 * marks the intro as seen in RENRITEC_PREF, starts an autoloading banner, and wires a pager backed
 * by CryptoState to a dots indicator and a next button. It then reads the stored user as JSON and
 * requests categories for that user's id, passing the parsed result to a local CategoryListener.
 * The request carries the tag CAT, which onStop uses to cancel it, and onDestroy releases the
 * banner.
 */
package com.renritec.wallpapers.intro

import adapters.CryptoState
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import callbacks.CategoryListener
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.google.gson.Gson
import com.renritec.wallpapers.R
import com.renritec.wallpapers.Renritec
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.data.response.CategoryResponse
import com.renritec.wallpapers.data.response.WallpaperResponse
import com.renritec.wallpapers.main.BaseActivity
import databinding.IntroBinding
import listeners.IntroPageListener

class IntroActivity : BaseActivity() {
    private val binding by lazy { IntroBinding.inflate(layoutInflater) }
    /**
     * Read by the next button: 0 moves the pager one page forward, 1 sends it back to the first
     * page, and any other value makes the button do nothing. Nothing in this class changes it.
     */
    var introPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        // Edge-to-edge lets content draw under the status and navigation bars, so the root view
        // takes their sizes as padding. Returning the insets unchanged lets child views still see
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        var preferences = getSharedPreferences("RENRITEC_PREF", MODE_PRIVATE)
        var wallpapers=WallpaperResponse()
        var categories=CategoryResponse()
        var user=User()

        // This runs after super.onCreate, so on this pass BaseActivity.onCreate still reads the
        // default true for isIntro and skips the notification request. Activities created later
        // read false and ask.
        preferences.edit { putBoolean("isIntro", false) }

        binding.apply {
            bannerView.setManager(Renritec.mediationManager)
            bannerView.setAutoloadEnabled(true)
        }
        val fragmentManager = supportFragmentManager
        val adapter = CryptoState(fragmentManager, lifecycle)
        binding.apply {
            viewPager.adapter = adapter
            viewPager.registerOnPageChangeCallback(IntroPageListener(this@IntroActivity, binding))
            dotsIndicator.attachTo(viewPager)
            nextButton.setOnClickListener {
                when (introPage) {
                    0 -> {
                        viewPager.currentItem++
                    }

                    1 -> {
                        binding.viewPager.currentItem = 0
                    }

                }
            }
            val sharedPreferences = getSharedPreferences(
                "RENRITEC_PREF",
                MODE_PRIVATE
            )
            var wallpapers = WallpaperResponse()
            var categories = CategoryResponse()
            var user = User()
            // The default is a fresh User serialized with Gson, so with no saved user the
            // profile_id sent below is the id of a default User.
            val currentUserJson = sharedPreferences.getString(
                "user",
                Gson().toJson(user)
            )
            val currentUser = User.convertJsonToUser(currentUserJson!!)
            val userId = currentUser.id.toString()

            val categoriesCallback = object : CategoryListener {
                override fun onSuccess(response: CategoryResponse?) {
                }

            }
            // Tagged CAT so onStop can force-cancel it if the activity stops before the response
            // arrives. The query sends the user's id as profile_id plus fixed type and
            // isCollection values.
            AndroidNetworking.get("https://api.example/wallpapers/api/categories")
                .setTag("CAT")
                .addQueryParameter("profile_id", userId)
                .addQueryParameter("type", "mobile")
                .addQueryParameter("isCollection", "1")
                .build()
                .getAsObject(CategoryResponse::class.java, object : ParsedRequestListener<CategoryResponse> {
                    override fun onResponse(response: CategoryResponse?) {
                        categoriesCallback.onSuccess(response)
                    }

                    override fun onError(anError: ANError?) {
                    }

                })


        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.bannerView.destroy()
    }

    override fun onStop() {
        super.onStop()
        // Cancel the pending categories request
        AndroidNetworking.forceCancel("CAT")
    }

}
