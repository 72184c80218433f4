/*
 * Sends real requests through AnalyticsLogger and the networking library to the backend that
 * Backend serves, then checks what comes back. The checks cover wallpaper paging and order, the
 * premium filter, categories, search, favourites, saving and upgrading a user, and a 404. Every
 * test starts the backend through the @Before method. It then waits with Backend.await, which
 * idles the main looper where the library delivers answers.
 */
package app.analytics

import callbacks.CategoryListener
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.androidnetworking.interfaces.StringRequestListener
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.data.response.CategoryResponse
import com.renritec.wallpapers.data.response.WallpaperResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's API client and the networking library, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsLoggerTest {

    /**
     * A ParsedRequestListener that records whichever callback arrives, so a test can wait on
     * success or failure alike.
     */
    private class Result<T> : ParsedRequestListener<T> {
        var value: T? = null
        var error: ANError? = null
        override fun onResponse(response: T) { value = response }
        override fun onError(anError: ANError) { error = anError }
        /**
         * Returns itself once value or error is set, so a call can be chained into .value; it
         * fails after Backend's time limit if neither arrives.
         */
        fun await(): Result<T> = apply { Backend.await { value != null || error != null } }
    }

    /**
     * Issues a plain GET, parses the body as type and returns the value; a failed request leaves
     * value null and the !! throws.
     */
    private fun <T> get(url: String, type: Class<T>): T {
        val result = Result<T>()
        AndroidNetworking.get(url).build().getAsObject(type, result)
        return result.await().value!!
    }

    @Before
    fun startBackend() = Backend.start()

    @Test
    fun wallpaperPageThenItsNextPage() {
        val first = Result<WallpaperResponse>()
        AnalyticsLogger.requestWallpapers("HOME", -1, "created_at", "mobile", null, true) {
            first.value = (it as ResponseMsg.WallpaperData).data
        }
        val page = first.await().value!!
        assertEquals(1, page.currentPage)
        val dates = page.data.map { it.createdAt }
        // Passes only if createdAt already runs from largest to smallest: [30, 20, 10] passes and
        // [20, 30, 10] fails.
        assertEquals(dates.sortedDescending(), dates)

        // Follows nextPageUrl exactly as the server gave it. Page 2 must share no id with page 1,
        // so consecutive pages never overlap.
        val next = get(page.nextPageUrl!!, WallpaperResponse::class.java)
        assertEquals(2, next.currentPage)
        assertTrue(next.data.none { w -> page.data.any { it.id == w.id } })
    }

    @Test
    fun premiumFilterKeepsOnlyPremiumWallpapers() {
        val result = Result<WallpaperResponse>()
        AnalyticsLogger.fetchWallpapers("WALL_C", -1, "views", "mobile", true, false, result)
        val page = result.await().value!!
        // Checked first so that the all() below cannot pass on an empty page, where it is always
        // true.
        assertTrue(page.data.isNotEmpty())
        assertTrue(page.data.all { it.isPremium })
        val views = page.data.map { it.views }
        // Filtering to premium items must keep the views order, largest first.
        assertEquals(views.sortedDescending(), views)
    }

    @Test
    fun categoriesAsTheSplashAsksForThem() {
        val result = Result<CategoryResponse>()
        AndroidNetworking.get("https://backend.example/renritec/api/categories")
            .setTag("CAT")
            .addQueryParameter("profile_id", "0")
            .addQueryParameter("type", "mobile")
            .addQueryParameter("isCollection", "1")
            .build()
            .getAsObject(CategoryResponse::class.java, result)
        val categories = result.await().value!!.data
        assertTrue(categories.any { it.isCollection })
        // The query values go as strings; at least one category must come back as a collection,
        // and every category must have a name.
        assertTrue(categories.all { it.name.isNotEmpty() })
    }

    @Test
    fun searchFindsByTitleOrTag() {
        val all = get("https://api.example/app/api/wallpapers?order_by=created_at", WallpaperResponse::class.java)
        // The search word comes from the first wallpaper's comma-separated tags, trimmed, so no
        // fixed data is needed: tags "lake, blue" give "lake".
        val word = all.data.first().tags.split(",").first().trim()
        val result = Result<WallpaperResponse>()
        // Sent uppercased, so any results show that the search ignores case. The check below uses
        // contains with ignoreCase for the same reason.
        AnalyticsLogger.search("0", "created_at", word.uppercase(), result)
        val found = result.await().value!!.data
        assertTrue(found.isNotEmpty())
        // A result only needs the word in one of the four fields, so a match on description or
        // category name also counts.
        assertTrue(found.all { w -> listOf(w.title, w.tags, w.description, w.categoryName).any { it.contains(word, true) } })
    }

    @Test
    fun favouriteAddedThenListed() {
        val id = get("https://api.example/app/api/wallpapers", WallpaperResponse::class.java).data.first().id
        var answered = false
        AndroidNetworking.post("https://api.example/api/favorites")
            .addBodyParameter("user_id", "fav-user")
            .addBodyParameter("wallpaper_id", id.toString())
            .build()
            .getAsString(object : StringRequestListener {
                override fun onResponse(response: String) { answered = true }
                // Errors are thrown rather than marking the request answered.
                override fun onError(anError: ANError) = throw anError
            })
        Backend.await { answered }
        val favourites = get("https://api.example/app/api/myfavorites/fav-user", WallpaperResponse::class.java)
        // Exactly one id is expected, so fav-user's list must hold only the wallpaper just added.
        assertEquals(listOf(id), favourites.data.map { it.id })
    }

    @Test
    fun userSavedThenUpgraded() {
        val saved = Result<User>()
        // Id 0 goes in and a non-zero id must come back, so the server assigns ids on save.
        AnalyticsLogger.logUser(User(0, "g-42", "Ada", "ada@example.org", "https://media.example/a.png"), saved)
        val user = saved.await().value!!
        assertNotEquals(0, user.id)
        assertEquals("Ada", user.name)

        // The flag is set locally and sent through updateUser. Logging the same user in again must
        // then return it still upgraded.
        user.isUpgraded = true
        var updated = false
        AnalyticsLogger.updateUser(user, object : CategoryListener {
            override fun onSuccess(r: CategoryResponse?) { updated = true }
        })
        Backend.await { updated }
        val again = Result<User>()
        AnalyticsLogger.logUser(user, again)
        assertTrue(again.await().value!!.isUpgraded)
    }

    @Test
    fun failingRequestReachesOnError() {
        val result = Result<WallpaperResponse>()
        AndroidNetworking.get("https://api.example/app/api/nothing-here").build()
            .getAsObject(WallpaperResponse::class.java, result)
        // Returns once error is set, because Result treats either outcome as done.
        result.await()
        assertNull(result.value)
        assertNotNull(result.error)
        // The HTTP status of the failed request arrives as errorCode.
        assertEquals(404, result.error!!.errorCode)
    }
}
