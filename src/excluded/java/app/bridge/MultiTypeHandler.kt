/*
 * Serves as one object that plays one of many unrelated roles, picked by the integer `type` and
 * the untyped `target` it is built with. Many methods cast `target` to the object their role needs
 * and work on it. So an instance only works through the interfaces that match how it was
 * constructed. The roles include storing network results in shared preferences or showing them in
 * an activity, reacting to interstitial ad events, timing cascading menus, parsing animation
 * streams with an optional temp-file cache, passing window insets into a sheet's settings, and
 * adding digest key bytes. The companion object creates and checks a fixed SQLite schema of seven
 * work tables.
 */
package app.bridge

import accessibility.ViewCommand

import ads.InterstitialAds

import api.ResponseCallback

import auth.AuthServiceException

import binding.InstanceBinding

import cachekey.KeyUpdater

import construction.InstanceConstructor

import content.ContextSupport

import events.EventReceiver

import factory.ObjectFactory

import insets.InsetsListener
import insets.InsetsState
import insets.ViewSupport

import jsonkeys.SchemaKey

import logging.DebugLog

import media.CueSource

import menu.LayeredMenuPopup
import menu.MenuEntry
import menu.MenuModel
import menu.PresenterCallback
import menu.ShownMenu

import migration.ValidationOutcome

import modelload.FactoryRegistry
import modelload.IdentityLoader
import modelload.Loader
import modelload.LoaderFactory
import modelload.ResourcesBackedLoader

import network.ErrorResponse

import pager.PagerAccessibility

import paging.PageCallback

import runtime.DependencyHandle
import runtime.RuntimeComponent

import schema.ColumnSpec
import schema.ForeignKeySpec
import schema.IndexSpec
import schema.TableSchema

import serial.ShapeDescriptor

import settings.ContentSettings

import sheet.SheetInsetsCallback

import sqlite.SqlDatabase

import supply.ValueSupplier

import tasks.TaggedRunnable

import ui.CategoryFilterRule
import ui.FilterPredicate
import ui.UserFragment

import android.content.Context
import android.content.res.Resources
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.B_2
import androidx.appcompat.app.C_2
import androidx.appcompat.widget.H0_2
import androidx.appcompat.widget.b0_2
import androidx.appcompat.widget.j1_2
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.lottie.A_2
import com.airbnb.lottie.m_2
import com.velvovik.internal.consent.zv
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.gson.Gson
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.data.response.CategoryResponse
import com.renritec.wallpapers.data.response.WallpaperResponse
import com.renritec.wallpapers.intro.IntroActivity
import com.renritec.wallpapers.main.CollectionActivity

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.Hashtable
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

/**
 * Every interface is implemented at once, and the shown code never checks which role an instance
 * was built for, so calling a method whose cast of `target` does not match the stored object
 * throws ClassCastException.
 */
class MultiTypeHandler : ObjectFactory, PageCallback, LoaderFactory, KeyUpdater, LevelPlayInterstitialListener, CueSource, InstanceConstructor, ResponseCallback, PresenterCallback, b0_2, ViewCommand, InsetsListener, Continuation<Any?, Any?>, EventReceiver, H0_2 {

    /**
     * Read only by the one-argument constructor and by onSuccess; the other methods depend on the
     * runtime type of target instead.
     */
    @JvmField
    val type: Int

    /**
     * The object the current role works on; each cast below assumes a specific runtime type, so it
     * must be set to match the role the instance is used for.
     */
    @JvmField
    var target: Any?

    constructor(type: Int) {
        this.type = type
        // Roles that own their storage get it here: type 21 gets a synchronized Hashtable, type 26
        // a ConcurrentHashMap with initial capacity 16 that cachedValue reads, and every other
        // type a 4-byte ByteBuffer that update reuses to hold one Int.
        when (type) {
            21 -> target = Hashtable<Any, Any>()
            26 -> target = ConcurrentHashMap<Any, Any>(16)
            else -> target = ByteBuffer.allocate(4)
        }
    }

    constructor(type: Int, obj1: Any?, obj2: Any?) {
        this.type = type
        target = obj1
    }

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    constructor(view: View) {
        type = 23
        // The view's overlay, not the view itself, becomes the target, with the type fixed at 23.
        target = view.overlay
    }

    constructor(type: Int, boo: Boolean) {
        this.type = type
        target = null
    }

    constructor(context: Context) {
        this.type = 5
        val sharedPreferences = context.getSharedPreferences(
            "com.google.android.gms.appid",
            Context.MODE_PRIVATE
        )
        target = sharedPreferences
        // Files in the no-backup directory are not restored with app data, so a missing marker
        // alongside non-empty preferences means the preferences came back from a restore and are
        // cleared.
        val parentFile = File(ContextSupport.getNoBackupFilesDir(context), "com.google.android.gms.appid-no-backup")
        if (!parentFile.exists()) {
            try {
                // createNewFile returns false when the marker already exists by the time it runs,
                // and then the restore check is skipped.
                if (parentFile.createNewFile()) {
                    // Reads and the clear take this instance's lock, which only orders them
                    // against other synchronized blocks on the same object.
                    val empty = synchronized(this) {
                        sharedPreferences.all.isEmpty()
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")

                        synchronized(this) {
                            // commit writes synchronously, so the cleared state is on disk before
                            // the constructor returns.
                            sharedPreferences.edit().clear().commit()
                        }
                    }
                }
            } catch (exception: IOException) {
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + exception.message)
                }
            }
        }
    }

    /**
     * Routes a successful result by type: 14 and 15 save it as Gson JSON in the RENRITEC_PREF
     * preferences of the target fragment or activity, and any other type pushes a
     * WallpaperResponse into a CollectionActivity; a result of the wrong class throws
     * ClassCastException at its cast.
     */
    override fun onSuccess(result: Any) {
        when (type) {
            14 -> {
                // requireContext throws IllegalStateException if the fragment is not attached, so
                // type 14 results must arrive while the fragment has a context.
                val sharedPref = (target as UserFragment).requireContext().getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
                WallpaperResponse()
                CategoryResponse()
                User()
                // apply saves asynchronously; the "user" entry is overwritten with the JSON of the
                // newest User on every success.
                sharedPref.edit()
                    .putString("user", Gson().toJson(result as User))
                    .apply()
            }
            15 -> {
                val categoryResponse = result as CategoryResponse
                // When the settings filter is on, entries for which the predicate holds are
                // removed in place before saving, so the stored "categoryResponse" holds only the
                // kept categories.
                if (ContentSettings(target as IntroActivity).isFilterEnabled()) {
                    categoryResponse.data.removeIf(FilterPredicate(1, CategoryFilterRule(1)))
                }
                val sharedPreferences = (target as IntroActivity).getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE)
                WallpaperResponse()
                CategoryResponse()
                User()
                sharedPreferences
                    .edit()
                    .putString("categoryResponse", Gson().toJson(categoryResponse))
                    .apply()
            }

            else -> {
                val wallpaperResponse = result as WallpaperResponse
                val activity = target as CollectionActivity

                // The activity keeps the latest response, its refresh indicator is stopped, the
                // list goes to the adapter, and the loading state is turned off last.
                activity.wallpaperResponse = wallpaperResponse
                activity.requireBinding().swipeRefreshLayout.isRefreshing = false
                val wallpaperList = wallpaperResponse.data
                // A null adapter throws here, before submitList and setLoading(false) run, so the
                // activity would stay in its loading state.
                val wallpaperAdapter = activity.wallpaperAdapter ?: throw UninitializedPropertyAccessException("wallpaperAdapter")
                wallpaperAdapter.submitList(wallpaperList)
                activity.setLoading(false)
            }
        }
    }

    /**
     * Never returns normally: target must be a String, and it is passed with the value 10 into the
     * exception that is always thrown.
     */
    override fun construct(): Any {
        throw com.google.gson.o_2(target as String, 10)
    }

    /**
     * The interstitial callbacks only log under the IronSourceAds tag, with onAdClosed as the one
     * that also acts.
     */
    override fun onAdReady(info: AdInfo) {
        Log.i("IronSourceAds", "Interstitial Ad is ready: ${info.adUnit}")
    }

    override fun onAdLoadFailed(error: IronSourceError) {
        Log.i("IronSourceAds", "Interstitial Ad failed to load: ${error.errorMessage}")
    }

    override fun onAdOpened(info: AdInfo) {
        Log.i("IronSourceAds", "Interstitial Ad opened: ${info.adUnit}")
    }

    override fun onAdShowSucceeded(info: AdInfo) {
        Log.i("IronSourceAds", "Interstitial Ad show succeeded: ${info.adUnit}")
    }

    override fun onAdShowFailed(error: IronSourceError, info: AdInfo) {
        Log.i("IronSourceAds", "Interstitial Ad failed to show: ${error.errorMessage}, AdUnit: ${info.adUnit}")
    }

    override fun onAdClicked(info: AdInfo) {
        Log.i("IronSourceAds", "Interstitial Ad clicked: ${info.adUnit}")
    }

    /**
     * Each close immediately requests the next interstitial, and this role requires target to be
     * an InterstitialAds or the cast throws.
     */
    override fun onAdClosed(info: AdInfo) {
        Log.i("IronSourceAds", "Interstitial Ad closed: ${info.adUnit}")
        target as InterstitialAds
        IronSource.isInterstitialReady()
        IronSource.loadInterstitial()
    }

    /**
     * Drops every pending callback and message posted with this menu as token, which covers the
     * delayed step that o schedules for it.
     */
    override fun l(menu: MenuModel, item: MenuEntry) {
        (target as LayeredMenuPopup).run {
            handler.removeCallbacksAndMessages(menu)
        }
    }

    /**
     * Schedules a delayed step for the menu an item belongs to: it clears all pending work, finds
     * that menu among the shown menus and posts a TaggedRunnable 200 ms ahead.
     */
    override fun o(menu: MenuModel, item: MenuEntry) {
        (target as LayeredMenuPopup).run {
            // A null token removes every pending callback and message on the handler, so only the
            // step posted by this call survives.
            handler.removeCallbacksAndMessages(null)
            val activeHolders = shownMenus
            // Identity search over the shown menus; index stays -1 when the menu is not shown, and
            // the early return then schedules nothing.
            var index = -1
            for (i in activeHolders.indices) {
                val shownMenu = (activeHolders[i] as ShownMenu).menu
                if (menu === shownMenu) {
                    index = i
                    break
                }
            }
            if (index == -1) {
                return
            }
            // The next deeper shown menu, or null for the last one: with three shown menus and a
            // match at index 2, index + 1 = 3 is not below size 3, so null is passed.
            val nextHolder = if (index + 1 < activeHolders.size) activeHolders[index + 1] as ShownMenu else null
            val delayedAnimation = TaggedRunnable(this@MultiTypeHandler, nextHolder, item, menu, 8)
            val animStartTime = SystemClock.uptimeMillis() + 200
            // Using the menu as token lets l, or a later call to o, cancel it; postAtTime expects
            // a time on the uptimeMillis clock, so the step runs 200 ms after now.
            handler.postAtTime(delayedAnimation, menu, animStartTime)
        }
    }

    /**
     * Picks zip, gzip or plain JSON from the content type or URL suffix, parses the stream and,
     * when a cache key is given and the result's `a` is non-null, renames the temp cache file to
     * its final name; IOExceptions from reading or writing propagate.
     */
    @Throws(IOException::class)
    fun parseStream(context: Context, url: String, inputStream: InputStream, contentTypeHeader: String?, cacheKey: String?): A_2 {
        // A missing Content-Type header falls through to the JSON branch.
        val contentType = contentTypeHeader ?: "application/json"
        val cache = target as ResponseCache
        val result: A_2
        val fileKind: CacheFileKind
        // Any of three zip MIME types, or a URL path ending in .lottie, selects zip; the query is
        // cut at the first '?', so "a.lottie?v=2" still matches.
        if (contentType.contains("application/zip") || contentType.contains("application/x-zip") || contentType.contains("application/x-zip-compressed") || url.split("\\?".toRegex())[0].endsWith(
                ".lottie"
            )
        ) {
            DebugLog.debug()
            fileKind = CacheFileKind.ZIP
            // With a cache key the bytes are first written to a temp file of this kind and parsed
            // from it with the URL passed along; without one the stream is parsed directly with a
            // null URL and nothing is cached.
            if (cacheKey != null) {
                val it: File = cache.writeTempFile(url, inputStream, fileKind)
                result = m_2.f(context, ZipInputStream(FileInputStream(it)), url)
            } else {
                result = m_2.f(context, ZipInputStream(inputStream), null)
            }
        } else if (contentType.contains("application/gzip") || contentType.contains("application/x-gzip") || url.split("\\?".toRegex())[0].endsWith(
                ".tgs"
            )
        ) {
            DebugLog.debug()
            // Reached only when the zip test fails: gzip MIME types or a path ending in .tgs
            // choose the gzip kind.
            fileKind = CacheFileKind.GZIP
            if (cacheKey != null) {
                val file: File = cache.writeTempFile(url, inputStream, fileKind)
                result = m_2.c(GZIPInputStream(FileInputStream(file)), url)
            } else {
                result = m_2.c(GZIPInputStream(inputStream), null)
            }
        } else {
            DebugLog.debug()
            // Everything else, including the application/json default, is parsed as plain text.
            fileKind = CacheFileKind.JSON
            if (cacheKey != null) {
                val file: File = cache.writeTempFile(url, inputStream, fileKind)
                result = m_2.c(FileInputStream(file.absolutePath), url)
            } else {
                result = m_2.c(inputStream, null)
            }
        }
        // The temp file is only promoted when a cache key was given and the parse left a non-null
        // `a`; otherwise it keeps its temp name.
        cacheKey?.let {
            if (result.a != null) {
                val fileName = ResponseCache.fileNameFor(url, fileKind, true)
                val cacheFile =
                    File(cache.cacheDir(), fileName)
                // Every ".temp" in the absolute path is removed, so "/cache/anim.json.temp"
                // becomes "/cache/anim.json".
                val canonicalPath =
                    cacheFile.absolutePath.replace(".temp", "")
                val renamedCacheFile = File(canonicalPath)
                val renameResult = cacheFile.renameTo(renamedCacheFile)
                renamedCacheFile.toString()
                DebugLog.debug()
                // A failed rename only logs a warning; the parsed result is still returned.
                if (!renameResult) {
                    val message =
                        "Unable to rename cache file " + cacheFile.absolutePath + " to " + renamedCacheFile.absolutePath + "."
                    DebugLog.warn(message)
                }
            }
        }
        return result
    }

    /**
     * Acts as a cue source with exactly one event at time 0 and no later event index, so the
     * target list is the cue set at every time.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        return -1
    }

    override fun getCues(timeUs: Long): List<*> {
        // The same list is returned for every time, so the cues never change during playback.
        return target as List<*>
    }

    override fun getEventTime(index: Int): Long {
        return 0L
    }

    override fun getEventTimeCount(): Int {
        return 1
    }

    /**
     * Page events are accepted and ignored in this role.
     */
    override fun onPageSelected(position: Int) {}
    override fun onPageScrolled(position: Int, offset: Float) {}

    override fun onPageStateChanged(state: Int) {}

    /**
     * Errors are dropped: there is no log, retry or UI update.
     */
    override fun onError(response: ErrorResponse) {}

    /**
     * Passes window insets into the object held in the target callback's `behavior` field: the top
     * of the first requested insets set is written to its `i`, and when the callback is enabled
     * the bottom of the second set is written to `g` and `o` is recomputed; the insets come back
     * unchanged.
     */
    override fun onApplyInsets(v: View, insets: InsetsState): InsetsState {
        val callback = target as SheetInsetsCallback
        val windowInsets = insets
        val sysBarInsets = windowInsets.impl.insetsOf(7)
        val imeInsets = windowInsets.impl.insetsOf(32)
        val newMargin = sysBarInsets.top

        val slideOffset = callback.behavior as zv
        val adjust = callback.enabled

        slideOffset.i = newMargin

        val viewRegistry = ViewSupport.registry
        val layoutDirection = v.layoutDirection

        val paddingBottom = v.paddingBottom
        val paddingLeft = v.paddingLeft
        val paddingRight = v.paddingRight

        val newMarginLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams

        val left = paddingLeft
        val top = v.paddingTop
        v.setPadding(left, top, paddingRight, paddingBottom)

        // When the callback is disabled, `g` and `o` keep their previous values.
        if (adjust) {
            slideOffset.g = imeInsets.bottom
        }
        // With the `a` flag set, `o` is z minus a() but never below l, so z = 900, a() = 300, l =
        // 700 gives 700; without the flag the same numbers give 600.
        if (adjust && slideOffset.A != null) {
            val back = slideOffset.a()
            if (slideOffset.a) {
                slideOffset.o =
                    Math.max(slideOffset.z - back, slideOffset.l)
            } else {
                slideOffset.o = slideOffset.z - back
            }
            // Only when `s` equals 4 is a new layout requested, on the view from A.get(), which
            // can be null and is then skipped.
            if (slideOffset.s == 4) {
                val view = slideOffset.A.get() as View?
                view?.requestLayout()
            }
        }
        return windowInsets
    }

    /**
     * Takes the current item of the view passed in plus one (item 3 gives 4) and hands it with
     * true to e on the pager held by the target, only when that pager's `t` is set; it reports the
     * action as handled either way.
     */
    override fun perform(thisView: View): Boolean {
        val currentPosition = (thisView as ViewPager2).currentItem + 1
        val carusel = (target as PagerAccessibility).pager as ViewPager2
        if (carusel.t) {
            carusel.e(currentPosition, true)
        }
        return true
    }

    override fun onMenuClosed(item: MenuModel, shouldOpenSubMenus: Boolean) {
        // The menu is matched to a panel through its root, so closing a submenu resolves to the
        // panel of the menu that contains it.
        val superResolved = item.rootMenu()
        val itemToOpen = (if (superResolved !== item) superResolved else item)
        val thisMenu = target as C_2
        val panels = thisMenu.N
        // A null panel list counts as zero panels, so nothing is looked up or called.
        val panelCount = panels?.size ?: 0
        var panelToOpen: B_2? = null
        for (i in 0 until panelCount) {
            val panel = panels?.get(i)
            if (panel != null && panel.h === itemToOpen) {
                panelToOpen = panel
                break
            }
        }

        // With no panel whose `h` is that menu, nothing happens; a submenu first triggers s with
        // its root and then u with true, while a root menu passes the caller's flag to u.
        if (panelToOpen != null) {
            if (superResolved !== item) {
                thisMenu.s(panelToOpen.a, panelToOpen, superResolved)
                thisMenu.u(panelToOpen, true)
            } else {
                thisMenu.u(panelToOpen, shouldOpenSubMenus)
            }
        }
    }

    /**
     * Always returns true; it only notifies the window callback when the opened menu is its own
     * root, H_3 is set, a callback exists and S is clear.
     */
    override fun onSubMenuOpened(subMenu: MenuModel): Boolean {
        val menu = subMenu
        if (menu !== menu.rootMenu()) {
            return true
        }
        val rootMenu = target as C_2
        if (!rootMenu.H_3) {
            return true
        }
        val window = rootMenu.n.callback
        if (window != null && !rootMenu.S) {
            window.onMenuOpened(108, menu)
        }
        return true
    }

    /**
     * Wraps the target Resources in a loader that also receives the shared identity loader.
     */
    override fun build(registry: FactoryRegistry): Loader {
        return ResourcesBackedLoader(target as Resources, IdentityLoader.shared)
    }

    /**
     * Adds the original bytes and then the value as four big-endian bytes to the digest, so value
     * 1 adds 00 00 00 01; a null value adds nothing at all, not even the original bytes.
     */
    override fun update(original: ByteArray, currentData: Any?, messageDigest: MessageDigest) {
        val value = currentData as Int?
        if (value == null) {
            return
        }
        messageDigest.update(original)
        val buffer = target as ByteBuffer
        // The 4-byte buffer from the constructor is shared by every call on this instance, so it
        // is rewound and filled under its lock; without position(0) the second putInt would
        // overflow the buffer.
        synchronized(buffer) {
            (buffer as Buffer).position(0)
            messageDigest.update(buffer.putInt(value).array())
        }
    }

    override fun get(): Any {
        // Every field is cast to the type the RuntimeComponent constructor takes; a field of
        // another type throws ClassCastException.
        val builder = target as j1_2
        return RuntimeComponent(
            builder.b as ValueSupplier,
            builder.c as ValueSupplier,
            builder.d as ValueSupplier,
            builder.f as ValueSupplier,
            builder.g as DependencyHandle,
            builder.h as DependencyHandle,
            builder.i_3 as InstanceBinding
        )
    }

    /**
     * On success it starts executeTask on the returned client with the target action and returns
     * that task; an AuthServiceException turns into an already successful task so the failure is
     * swallowed, and any other exception becomes a failed task carrying that exception.
     */
    override fun then(task: Task<Any?>): Any? {
        if (task.isSuccessful) {
            val executeTask = (task.result as RecaptchaTasksClient).executeTask(target as RecaptchaAction)
            return executeTask
        } else {
            // A failed task is expected to hold an exception; checkNotNull throws if it does not.
            val exception: Exception = Preconditions.checkNotNull(task.exception) as Exception
            if (exception is AuthServiceException) {
                if (Log.isLoggable("RecaptchaHandler", Log.INFO)) {
                    Log.i(
                        "RecaptchaHandler",
                        "Ignoring error related to fetching recaptcha config - " + exception.message
                    )
                }
                val result = Tasks.forResult("")
                return result
            }
            val exception1 = Tasks.forException<Any>(exception)
            return exception1
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun cachedValue(descriptor: ShapeDescriptor, key: SchemaKey?): Any? {
        // Two-level lookup in the ConcurrentHashMap from the type 26 constructor: descriptor to
        // inner map, then key to value; a missing inner map gives null.
        return (((target as ConcurrentHashMap<Any, Any?>)[descriptor] as Map<Any?, Any?>?))?.get(key)
    }

    companion object {
        /**
         * Checks seven tables in a fixed order, each by comparing an expected TableSchema of
         * columns, foreign keys and indices with what TableSchema.read returns, and returns at the
         * first mismatch with both descriptions; only when all seven match does it report success.
         */
        @JvmStatic
        fun validateSchema(database: SqlDatabase): ValidationOutcome {
            val hashMap = HashMap<String, ColumnSpec>(2)
            // The leading numbers follow the primary key order in createTables, here 1 and 2 for
            // PRIMARY KEY(work_spec_id, prerequisite_id), with 0 for columns outside any key.
            hashMap["work_spec_id"] = ColumnSpec(1, "work_spec_id", "TEXT", null, true, 1)
            hashMap["prerequisite_id"] =
                ColumnSpec(2, "prerequisite_id", "TEXT", null, true, 1)
            val hashSet = HashSet<ForeignKeySpec>(2)
            // Both foreign keys point at WorkSpec.id and match the ON UPDATE CASCADE ON DELETE
            // CASCADE clauses in createTables.
            hashSet.add(
                ForeignKeySpec(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("work_spec_id"),
                    Arrays.asList("id")
                )
            )
            hashSet.add(
                ForeignKeySpec(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("prerequisite_id"),
                    Arrays.asList("id")
                )
            )
            val hashSet2 = HashSet<IndexSpec>(2)
            hashSet2.add(IndexSpec("index_Dependency_work_spec_id", Arrays.asList("work_spec_id"), false))
            hashSet2.add(
                IndexSpec(
                    "index_Dependency_prerequisite_id",
                    Arrays.asList("prerequisite_id"),
                    false
                )
            )
            val dependencyExpected = TableSchema("Dependency", hashMap, hashSet, hashSet2)
            val dependencyFound = TableSchema.read(database, "Dependency")
            // Returning here means the later tables are never read.
            if (dependencyExpected != dependencyFound) {
                return ValidationOutcome(
                    false,
                    "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n$dependencyExpected\n Found:\n$dependencyFound"
                )
            }
            // Holds all 25 WorkSpec columns of the CREATE TABLE statement; a column added there
            // has to be added here too, or validation fails.
            val hashMap2 = HashMap<String, ColumnSpec>(25)
            hashMap2["id"] = ColumnSpec(1, "id", "TEXT", null, true, 1)
            hashMap2["state"] = ColumnSpec(0, "state", "INTEGER", null, true, 1)
            hashMap2["worker_class_name"] =
                ColumnSpec(0, "worker_class_name", "TEXT", null, true, 1)
            // The boolean follows NOT NULL in createTables: input_merger_class_name,
            // required_network_type and content_uri_triggers are the only WorkSpec columns given
            // false and the only ones created without NOT NULL.
            hashMap2["input_merger_class_name"] =
                ColumnSpec(0, "input_merger_class_name", "TEXT", null, false, 1)
            hashMap2["input"] = ColumnSpec(0, "input", "BLOB", null, true, 1)
            hashMap2["output"] = ColumnSpec(0, "output", "BLOB", null, true, 1)
            hashMap2["initial_delay"] = ColumnSpec(0, "initial_delay", "INTEGER", null, true, 1)
            hashMap2["interval_duration"] =
                ColumnSpec(0, "interval_duration", "INTEGER", null, true, 1)
            hashMap2["flex_duration"] =
                ColumnSpec(0, "flex_duration", "INTEGER", null, true, 1)
            hashMap2["run_attempt_count"] =
                ColumnSpec(0, "run_attempt_count", "INTEGER", null, true, 1)
            hashMap2["backoff_policy"] =
                ColumnSpec(0, "backoff_policy", "INTEGER", null, true, 1)
            hashMap2["backoff_delay_duration"] =
                ColumnSpec(0, "backoff_delay_duration", "INTEGER", null, true, 1)
            hashMap2["period_start_time"] =
                ColumnSpec(0, "period_start_time", "INTEGER", null, true, 1)
            hashMap2["minimum_retention_duration"] =
                ColumnSpec(0, "minimum_retention_duration", "INTEGER", null, true, 1)
            hashMap2["schedule_requested_at"] =
                ColumnSpec(0, "schedule_requested_at", "INTEGER", null, true, 1)
            hashMap2["run_in_foreground"] =
                ColumnSpec(0, "run_in_foreground", "INTEGER", null, true, 1)
            hashMap2["out_of_quota_policy"] =
                ColumnSpec(0, "out_of_quota_policy", "INTEGER", null, true, 1)
            hashMap2["required_network_type"] =
                ColumnSpec(
                    0,
                    "required_network_type",
                    "INTEGER",
                    null,
                    false,
                    1
                )
            hashMap2["requires_charging"] =
                ColumnSpec(0, "requires_charging", "INTEGER", null, true, 1)
            hashMap2["requires_device_idle"] =
                ColumnSpec(0, "requires_device_idle", "INTEGER", null, true, 1)
            hashMap2["requires_battery_not_low"] =
                ColumnSpec(0, "requires_battery_not_low", "INTEGER", null, true, 1)
            hashMap2["requires_storage_not_low"] =
                ColumnSpec(0, "requires_storage_not_low", "INTEGER", null, true, 1)
            hashMap2["trigger_content_update_delay"] =
                ColumnSpec(0, "trigger_content_update_delay", "INTEGER", null, true, 1)
            hashMap2["trigger_max_content_delay"] =
                ColumnSpec(0, "trigger_max_content_delay", "INTEGER", null, true, 1)
            hashMap2["content_uri_triggers"] =
                ColumnSpec(
                    0,
                    "content_uri_triggers",
                    "BLOB",
                    null,
                    false,
                    1
                )
            // WorkSpec itself has no foreign keys; the other tables reference its id.
            val hashSet3 = HashSet<ForeignKeySpec>(0)
            val hashSet4 = HashSet<IndexSpec>(2)
            hashSet4.add(
                IndexSpec(
                    "index_WorkSpec_schedule_requested_at",
                    Arrays.asList("schedule_requested_at"),
                    false
                )
            )
            hashSet4.add(
                IndexSpec(
                    "index_WorkSpec_period_start_time",
                    Arrays.asList("period_start_time"),
                    false
                )
            )
            val workSpecExpected = TableSchema("WorkSpec", hashMap2, hashSet3, hashSet4)
            val workSpecFound = TableSchema.read(database, "WorkSpec")
            if (workSpecExpected != workSpecFound) {
                return ValidationOutcome(
                    false,
                    "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n$workSpecExpected\n Found:\n$workSpecFound"
                )
            }
            val hashMap3 = HashMap<String, ColumnSpec>(2)
            hashMap3["tag"] = ColumnSpec(1, "tag", "TEXT", null, true, 1)
            hashMap3["work_spec_id"] = ColumnSpec(2, "work_spec_id", "TEXT", null, true, 1)
            val hashSet5 = HashSet<ForeignKeySpec>(1)
            hashSet5.add(
                ForeignKeySpec(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("work_spec_id"),
                    Arrays.asList("id")
                )
            )
            val hashSet6 = HashSet<IndexSpec>(1)
            hashSet6.add(IndexSpec("index_WorkTag_work_spec_id", Arrays.asList("work_spec_id"), false))
            val workTagExpected = TableSchema("WorkTag", hashMap3, hashSet5, hashSet6)
            val workTagFound = TableSchema.read(database, "WorkTag")
            if (workTagExpected != workTagFound) {
                return ValidationOutcome(
                    false,
                    "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n$workTagExpected\n Found:\n$workTagFound"
                )
            }
            val hashMap4 = HashMap<String, ColumnSpec>(2)
            hashMap4["work_spec_id"] = ColumnSpec(1, "work_spec_id", "TEXT", null, true, 1)
            hashMap4["system_id"] = ColumnSpec(0, "system_id", "INTEGER", null, true, 1)
            val hashSet7 = HashSet<ForeignKeySpec>(1)
            hashSet7.add(
                ForeignKeySpec(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("work_spec_id"),
                    Arrays.asList("id")
                )
            )
            // SystemIdInfo has no secondary index; its work_spec_id is the whole primary key.
            val systemIdInfoExpected = TableSchema("SystemIdInfo", hashMap4, hashSet7, HashSet(0))
            val systemIdInfoFound = TableSchema.read(database, "SystemIdInfo")
            if (systemIdInfoExpected != systemIdInfoFound) {
                return ValidationOutcome(
                    false,
                    "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n$systemIdInfoExpected\n Found:\n$systemIdInfoFound"
                )
            }
            val hashMap5 = HashMap<String, ColumnSpec>(2)
            hashMap5["name"] = ColumnSpec(1, "name", "TEXT", null, true, 1)
            hashMap5["work_spec_id"] = ColumnSpec(2, "work_spec_id", "TEXT", null, true, 1)
            val hashSet8 = HashSet<ForeignKeySpec>(1)
            hashSet8.add(
                ForeignKeySpec(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("work_spec_id"),
                    Arrays.asList("id")
                )
            )
            val hashSet9 = HashSet<IndexSpec>(1)
            hashSet9.add(IndexSpec("index_WorkName_work_spec_id", Arrays.asList("work_spec_id"), false))
            val workNameExpected = TableSchema("WorkName", hashMap5, hashSet8, hashSet9)
            val workNameFound = TableSchema.read(database, "WorkName")
            if (workNameExpected != workNameFound) {
                return ValidationOutcome(
                    false,
                    "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n$workNameExpected\n Found:\n$workNameFound"
                )
            }
            val hashMap6 = HashMap<String, ColumnSpec>(2)
            hashMap6["work_spec_id"] = ColumnSpec(1, "work_spec_id", "TEXT", null, true, 1)
            hashMap6["progress"] = ColumnSpec(0, "progress", "BLOB", null, true, 1)
            val hashSet10 = HashSet<ForeignKeySpec>(1)
            hashSet10.add(
                ForeignKeySpec(
                    "WorkSpec",
                    "CASCADE",
                    "CASCADE",
                    Arrays.asList("work_spec_id"),
                    Arrays.asList("id")
                )
            )
            // WorkProgress, like SystemIdInfo, is keyed on work_spec_id alone and expects no
            // index.
            val workProgressExpected = TableSchema("WorkProgress", hashMap6, hashSet10, HashSet(0))
            val workProgressFound = TableSchema.read(database, "WorkProgress")
            if (workProgressExpected != workProgressFound) {
                return ValidationOutcome(
                    false,
                    "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n$workProgressExpected\n Found:\n$workProgressFound"
                )
            }
            val hashMap7 = HashMap<String, ColumnSpec>(2)
            hashMap7["key"] = ColumnSpec(1, "key", "TEXT", null, true, 1)
            hashMap7["long_value"] = ColumnSpec(0, "long_value", "INTEGER", null, false, 1)
            // Preference has no foreign keys or indices, and long_value is the one nullable
            // column.
            val preferenceExpected = TableSchema("Preference", hashMap7, HashSet(0), HashSet(0))
            val preferenceFound = TableSchema.read(database, "Preference")
            return if (preferenceExpected != preferenceFound) {
                ValidationOutcome(
                    false,
                    "Preference(androidx.work.impl.model.Preference).\n Expected:\n$preferenceExpected\n Found:\n$preferenceFound"
                )
            } else ValidationOutcome(true, null)
        }

        @JvmStatic
        fun createTables(Grec: SqlDatabase) {
            val writableDatabase = Grec
            // Dependency is created before WorkSpec, which it references; SQLite resolves foreign
            // key targets when rows are written, not when the table is created.
            writableDatabase.execute("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            writableDatabase.execute("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)")
            writableDatabase.execute("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)")
            writableDatabase.execute("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))")
            writableDatabase.execute("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)")
            writableDatabase.execute("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)")
            writableDatabase.execute("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            writableDatabase.execute("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)")
            writableDatabase.execute("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            writableDatabase.execute("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            writableDatabase.execute("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)")
            writableDatabase.execute("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            writableDatabase.execute("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
            writableDatabase.execute("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // INSERT OR REPLACE overwrites any earlier row with this id, so running this again
            // keeps a single hash row.
            writableDatabase.execute("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')")
        }
    }
}
