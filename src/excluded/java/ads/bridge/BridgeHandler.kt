/*
 * One class serves many unrelated callback roles: each constructor stores a role number in kind
 * and fills the two untyped slots target and state, and each interface method casts those slots
 * and forwards to them. The roles shown include JS script download results, bidder token relay,
 * observer-style success, error and completion forwarding, media load events, sign-in links opened
 * in a custom tab or browser, a Recaptcha site key lookup with client caching, span building, and
 * a tag query on a work database. No role check guards the methods, so a method only works when
 * the slots hold the types it casts to. reset() clears both slots, after which most methods fail
 * on their casts.
 */
package ads.bridge

import C7.M_2

import K3.B_2
import K3.C_2
import K3.F_2
import K3.y_2

import K8.e0_2

import T.s0_2
import T.t_2

import U8.o_2

import W5.q_2

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View

import androidx.lifecycle.S_2
import androidx.work.impl.WorkDatabase_Impl

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzadk
import com.google.android.gms.internal.firebase_auth_api.zzag
import com.google.android.gms.internal.firebase_auth_api.zzagm
import com.google.android.gms.internal.firebase_auth_api.zzx
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.internal.n_2
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaException
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.internal.GenericIdpActivity
import com.google.firebase.auth.internal.RecaptchaActivity
import com.monetization.ads.exo.drm.u_2
import com.yandex.mobile.ads.common.BidderTokenLoadListener

import f9.r_2

import g3.m0_2
import g3.o0_2

import j0.w_2

import l2.y0_2

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.LinkedList

/**
 * Implements every listed interface at once, but an instance answers correctly only for the
 * methods whose casts match what its constructor put in target and state; other calls throw
 * ClassCastException or NullPointerException.
 */
class BridgeHandler : c2.c_2,
    o_2,
    com.velvovik.adapters.exchange.rendering.mraid.methods.network.b_2,
    com.velvovik.adapters.exchange.rendering.loading.b_2,
    BidderTokenLoadListener, o2.k_2, com.velvovik.mediation.b_2,
    t_2, G4.c_2, U8.b_2, OnCompleteListener<Any?>, Continuation<Any?, Any?>, U8.h_2,
    F_2, l3.e_2, j0.l_2 {

    /**
     * Chooses the branch in the constructor and in a(disposable), onComplete, onError and
     * onSuccess; values not named in a when fall to its else branch.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped slot whose meaning depends on kind: a manager id, an observer, an activity, a
     * database, a tenant string, or a lazily built span holder.
     */
    @JvmField
    var target: Any? = null

    /**
     * Second untyped slot, read by most methods as a helper object; its type also depends on kind.
     */
    @JvmField
    var state: Any? = null

    /**
     * Kind 24 gets two Rect objects and kind 28 the Int 1 in both slots; any other value, say 5,
     * gets a main-looper Handler in target and an empty LinkedList in state.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            24 -> {
                target = Rect()
                state = Rect()
            }
            28 -> {
                target = 1
                state = 1
            }
            else -> {
                target = Handler(Looper.getMainLooper())
                state = LinkedList<Any?>()
            }
        }
    }

    // Порядок аргументов: сначала state, затем target
    constructor(kind: Int, state: Any?, target: Any?) {
        this.kind = kind
        this.state = state
        this.target = target
    }

    /**
     * The flag is not read and neither slot is set, so both stay null until assigned from outside.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * The activity is held weakly, so getActivity() can return null once it is collected, while
     * the application stays strongly held for getApplicationOrThrow().
     */
    constructor(application: Application?, activity: Activity?) {
        kind = 11
        target = application
        state = WeakReference(activity)
    }

    /**
     * Both branches store the database in target, which getTagsForWorkSpec reads; only the number
     * passed to WorkEntityAdapter differs, 6 for kind 1 and 3 otherwise.
     */
    constructor(database: WorkDatabase_Impl, kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
                target = database
                state = WorkEntityAdapter(database, 6)
            }
            else -> {
                target = database
                state = WorkEntityAdapter(database, 3)
            }
        }
    }

    /**
     * The flag is ignored; unlike the three-argument constructor, target comes before state here.
     */
    constructor(target: Any?, state: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.target = target
        this.state = state
    }

    /**
     * Kind 10 keeps the id in target, which o() returns, and a P5.c_2 in state, which f() returns.
     */
    constructor(managerID: String) {
        kind = 10
        target = managerID
        state = P5.c_2(22, false)
    }

    // Firebase Analytics вызывается через рефлексию
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun logFirebaseEvent(content: Bundle, eventName: String) {
        // Lazy setup keyed on target being null: the first call caches the analytics instance in
        // target and the logEvent Method in state, and later calls only invoke the cached Method.
        if (target == null) {
            val analytics = FirebaseAnalytics::class.java.getMethod("getInstance", Context::class.java)
                .invoke(null, com.velvovik.internal.services.k_2.h.x())
            target = analytics!!
            state = FirebaseAnalytics::class.java.getMethod("logEvent", String::class.java, Bundle::class.java)
        }
        val analytics = target
        if (analytics != null) {
            val logEvent = state as Method?
            logEvent?.invoke(analytics, eventName, content)
        }
    }

    override fun a() {
        q_2.c(3, "g", "Expand failed")
    }

    /**
     * Kinds 3, 20 and 21 hand the disposable to Z8.a_2 helpers together with target or state;
     * kinds 15 and 26 and every other value forward it to target.
     */
    override fun a(disposable: W8.b_2) {
        when (kind) {
            3 -> Z8.a_2.d(target as f9.i?, disposable)
            15 -> (target as U8.b_2).a(disposable)
            20 -> Z8.a_2.e(state as r_2?, disposable)
            21 -> Z8.a_2.e(state as f9.i?, disposable)
            26 -> (target as o_2).a(disposable)
            else -> (target as o_2).a(disposable)
        }
    }

    /**
     * The content-type check picks the path: video goes to the MRAID view's playVideo, anything
     * else is posted to the main looper as a Y5.a_2 task with the handler, url, context and
     * target; a null context only logs.
     */
    override fun a(url: String, contentType: String) {
        val isVideo = com.velvovik.adapters.exchange.rendering.utils.helpers.c_2.k(contentType)
        val handler = state as e0_2
        if (isVideo) {
            (handler.d as com.velvovik.adapters.exchange.rendering.views.webview.mraid.d_2).playVideo(url)
        } else {
            val context = handler.f as Context?
            if (context == null) {
                q_2.o("g", "Context is null")
            } else {
                Handler(Looper.getMainLooper()).post(Y5.a_2(handler, url, context, target as A5.h_2?, 10))
            }
        }
    }

    /**
     * Failure path of a script download: it drops the path's flag from the preferences, deletes
     * the partly written file from the storage directory, and removes the path from c_2.b, as c()
     * also does on success.
     */
    override fun b(error: String) {
        val builder = StringBuilder("Can't download script ")
        val path = target as String?
        q_2.o("JsScriptsDownloader", com.mbridge.msdk.dycreator.baseview.a_2.k(builder, path, "(", error, ")"))
        val storage = state as com.velvovik.adapters.exchange.rendering.sdk.scripts.a_2
        (storage.a as SharedPreferences).edit().remove(path).apply()
        val file = File(storage.b as File?, path)
        try {
            if (file.delete()) {
                q_2.c(4, "JsScriptsStorage", "Not fully downloaded file removed.")
            }
        } catch (e: Throwable) {
            // ошибки удаления игнорируются
        }
        com.velvovik.adapters.exchange.rendering.sdk.c_2.b.remove(path)
    }

    override fun b(): Boolean = false

    /**
     * Success path: marks the path true in the same preferences that b() clears, calls s() on the
     * SDK object when a context is available, then removes the path from c_2.b.
     */
    override fun c(content: String) {
        val path = target as String?
        q_2.c(4, "JsScriptsDownloader", "JS scripts saved: " + path)
        ((state as com.velvovik.adapters.exchange.rendering.sdk.scripts.a_2).a as SharedPreferences).edit()
            .putBoolean(path, true).apply()
        val context = com.velvovik.adapters.exchange.rendering.sdk.d_2.a()
        if (context != null) {
            com.velvovik.adapters.exchange.rendering.sdk.b_2.i(context).s()
        }
        com.velvovik.adapters.exchange.rendering.sdk.c_2.b.remove(path)
    }

    override fun d(activity: Activity, info: o2.a_2) {}

    override fun e(activity: Activity, info: P6.k_2) {}

    override fun f(): P5.c_2 = state as P5.c_2

    override fun g() {}

    /**
     * Maps the window and period through buildLoadingPair and drops the event when it returns
     * null; h, n and q differ only in the trailing number passed to m0_2 (2, 1 and 0).
     */
    override fun h(windowIndex: Int, mediaPeriodId: y_2?, loadEventInfo: K3.o_2, mediaLoadData: K3.t_2) {
        val pair = buildLoadingPair(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((state as M_2).j as a4.y_2).c(m0_2(this, pair, loadEventInfo, mediaLoadData, 2))
        }
    }

    override fun i(feature: o2.f_2): Boolean = false

    /**
     * Wraps the bitmap in a BitmapDrawable built with adapter.b's resources and lets target's j
     * decide the result; the bare cast of state only checks its type.
     */
    override fun j(current: Any?, adapter: b2.a_2): Boolean {
        val resources = adapter.b.resources
        state as oa.g_2
        val bitmap = current as Bitmap?
        val drawable = BitmapDrawable(resources, bitmap)
        return (target as c2.c_2).j(drawable, adapter)
    }

    override fun k(): Boolean = false

    override fun l() {}

    override fun m(
        windowIndex: Int,
        mediaPeriodId: y_2?,
        loadEventInfo: K3.o_2,
        mediaLoadData: K3.t_2,
        error: IOException,
        wasCanceled: Boolean
    ) {
        // Same mapping as h(), but the posted B_2 also carries the IOException and the canceled
        // flag.
        val pair = buildLoadingPair(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((state as M_2).j as a4.y_2).c(B_2(this, pair, loadEventInfo, mediaLoadData, error, wasCanceled, 3))
        }
    }

    override fun n(windowIndex: Int, mediaPeriodId: y_2?, loadEventInfo: K3.o_2, mediaLoadData: K3.t_2) {
        val pair = buildLoadingPair(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((state as M_2).j as a4.y_2).c(m0_2(this, pair, loadEventInfo, mediaLoadData, 1))
        }
    }

    /**
     * For a kind-10 instance this is the manager id given to the constructor.
     */
    override fun o(): String = target as String

    /**
     * A failed load sends the same C_2 message as a successful one, with an empty string in place
     * of the token.
     */
    override fun onBidderTokenFailedToLoad(failureReason: String) {
        val bidder = target as com.velvovik.adapters.yandex.b_2
        com.velvovik.sdk.base.a_2.c(
            C_2(8, bidder, state as com.velvovik.internal.bidding.b_2?, "")
        )
    }

    override fun onBidderTokenLoaded(bidderToken: String) {
        val bidder = target as com.velvovik.adapters.yandex.b_2
        com.velvovik.sdk.base.a_2.c(
            C_2(8, bidder, state as com.velvovik.internal.bidding.b_2?, bidderToken)
        )
    }

    override fun onComplete() {
        // Kind 15 completes a U8.b_2 observer; every other kind treats target as a U8.h_2.
        when (kind) {
            15 -> (target as U8.b_2).onComplete()
            20 -> (target as U8.h_2).onComplete()
            else -> (target as U8.h_2).onComplete()
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // Kind 16 serves GenericIdpActivity and every other kind RecaptchaActivity; both first
        // check that a VIEW intent resolves, use a custom tab when a CustomTabsService exists,
        // otherwise start a browser intent tagged with the application id, and hand off to
        // zzadk.zzb when nothing resolves.
        when (kind) {
            16 -> {
                val intent = Intent("android.intent.action.VIEW")
                val activity = target as GenericIdpActivity
                val info = activity.packageManager.resolveActivity(intent, 0)
                val applicationId = state as String?
                if (info != null) {
                    val services = activity.packageManager
                        .queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService"), 0)
                    if (services != null && !services.isEmpty()) {
                        val customTabsIntent = p.k_2().a()
                        Log.i("GenericIdpActivity", "Opening IDP Sign In link in a custom chrome tab.")
                        customTabsIntent.a(activity, task.result as Uri?)
                    } else {
                        val browserIntent = Intent("android.intent.action.VIEW", task.result as Uri?)
                        browserIntent.putExtra("com.android.browser.application_id", applicationId)
                        Log.i("GenericIdpActivity", "Opening IDP Sign In link in a browser window.")
                        browserIntent.addFlags(1073741824)
                        browserIntent.addFlags(268435456)
                        activity.startActivity(browserIntent)
                    }
                } else {
                    Log.e("GenericIdpActivity", "Device cannot resolve intent for: android.intent.action.VIEW")
                    zzadk.zzb(activity, applicationId)
                }
            }
            else -> {
                val activity = target as RecaptchaActivity
                val intent = Intent("android.intent.action.VIEW")
                val info = activity.packageManager.resolveActivity(intent, 0)
                val applicationId = state as String?
                if (info != null) {
                    val services = activity.packageManager
                        .queryIntentServices(Intent("android.support.customtabs.action.CustomTabsService"), 0)
                    if (services != null && !services.isEmpty()) {
                        val customTabsIntent = p.k_2().a()
                        val tabIntent = customTabsIntent.a
                        tabIntent.addFlags(1073741824)
                        tabIntent.addFlags(268435456)
                        customTabsIntent.a(activity, task.result as Uri?)
                    } else {
                        val browserIntent = Intent("android.intent.action.VIEW", task.result as Uri?)
                        browserIntent.putExtra("com.android.browser.application_id", applicationId)
                        browserIntent.addFlags(1073741824)
                        browserIntent.addFlags(268435456)
                        activity.startActivity(browserIntent)
                    }
                } else {
                    Log.e("RecaptchaActivity", "Device cannot resolve intent for: android.intent.action.VIEW")
                    zzadk.zzb(activity, applicationId)
                }
            }
        }
    }

    /**
     * In kind 15 the try only casts state: if the cast fails the observer gets both errors
     * combined, and if it succeeds the error is turned into onComplete. Kind 26 first passes the
     * error to state's accept and combines any exception that throws with the original.
     */
    override fun onError(error: Throwable) {
        when (kind) {
            3 -> (state as o_2).onError(error)
            15 -> {
                val observer = target as U8.b_2
                try {
                    state as d9.b_2
                } catch (thrown: Throwable) {
                    com.bumptech.glide.c_2.v0(thrown)
                    observer.onError(X8.b_2(error, thrown))
                    return
                }
                observer.onComplete()
            }
            20 -> (target as U8.h_2).onError(error)
            21 -> (target as U8.h_2).onError(error)
            26 -> {
                var result = error
                try {
                    ((state as h9.a_2).c as A5.k_2).accept(result)
                } catch (thrown: Throwable) {
                    com.bumptech.glide.c_2.v0(thrown)
                    result = X8.b_2(result, thrown)
                }
                (target as o_2).onError(result)
            }
            else -> (target as o_2).onError(error)
        }
    }

    /**
     * In the else branch the value first goes to state's accept; if that throws, the observer gets
     * that exception and onSuccess is skipped.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            3 -> (state as o_2).onSuccess(value)
            20 -> (target as U8.h_2).onSuccess(value)
            21 -> (target as U8.h_2).onSuccess(value)
            26 -> (target as o_2).onSuccess(value)
            else -> {
                val observer = target as o_2
                try {
                    ((state as h9.a_2).c as Y8.b_2).accept(value)
                } catch (thrown: Throwable) {
                    com.bumptech.glide.c_2.v0(thrown)
                    observer.onError(thrown)
                    return
                }
                observer.onSuccess(value)
            }
        }
    }

    /**
     * Returns the span holder that t() builds, or null before t() has set any span.
     */
    override fun p(): Any? = target as w_2?

    override fun q(windowIndex: Int, mediaPeriodId: y_2?, loadEventInfo: K3.o_2, mediaLoadData: K3.t_2) {
        val pair = buildLoadingPair(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((state as M_2).j as a4.y_2).c(m0_2(this, pair, loadEventInfo, mediaLoadData, 0))
        }
    }

    /**
     * Copies the four stored initial values into a fresh object, so n_2.e never receives the
     * stored instance itself.
     */
    override fun r(view: View, insets: s0_2): s0_2 {
        val padding = com.velvovik.adapters.exchange.rendering.utils.helpers.b_2()
        val initialPadding = state as com.velvovik.adapters.exchange.rendering.utils.helpers.b_2
        padding.a = initialPadding.a
        padding.b = initialPadding.b
        padding.c = initialPadding.c
        padding.d = initialPadding.d
        return (target as n_2).e(view, insets, padding)
    }

    override fun s(windowIndex: Int, mediaPeriodId: y_2?, mediaLoadData: K3.t_2) {
        val pair = buildLoadingPair(windowIndex, mediaPeriodId)
        if (pair != null) {
            ((state as M_2).j as a4.y_2).c(u_2(12, this, pair, mediaLoadData))
        }
    }

    /**
     * When bit 4 of metadata.c is set, no span is added but true is still returned. Otherwise the
     * first call wraps the text once (reusing it when already Spannable) and each call adds a
     * j0.u_2 span over start to end, e.g. 3 to 5.
     */
    override fun t(sequence: CharSequence, start: Int, end: Int, metadata: j0.t_2): Boolean {
        if ((metadata.c and 4) > 0) {
            return true
        }
        if ((target as w_2?) == null) {
            target = w_2(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        state as S_2
        val span = j0.u_2(metadata)
        (target as w_2).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return true
    }

    @Throws(ApiException::class, RecaptchaException::class)
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            return Tasks.forException<Any>(
                e5.l_2(Preconditions.checkNotNull(Preconditions.checkNotNull(task.exception).message))
            )
        }
        val response = task.result as zzagm
        val siteKeyPath = response.zza()
        if (zzag.zzc(siteKeyPath)) {
            return Tasks.forException<Any>(
                e5.l_2(x0.a_2.h("No Recaptcha Enterprise siteKey configured for tenant/project ", target as String?))
            )
        }
        // The site key is the fourth segment of a path with exactly four slash-separated parts:
        // "a/b/c/key" gives "key", while "a/b" gives null and the invalid-format error.
        val parts = zzx.zza('/').zza(siteKeyPath as CharSequence)
        val siteKey: String? = if (parts.size != 4) null else parts[3]
        if (TextUtils.isEmpty(siteKey)) {
            return Tasks.forException<Any>(Exception(x0.a_2.h("Invalid siteKey format ", siteKeyPath)))
        }
        if (Log.isLoggable("RecaptchaHandler", 4)) {
            Log.i("RecaptchaHandler", "Successfully obtained site key for tenant " + (target as String?))
        }
        // Both the response and the new client Task are stored under the lock on cache.a, with the
        // client keyed by tenant, so the map and c are updated together; the client Task is
        // returned before it completes.
        val holder = state as y0_2
        val firebaseApp = holder.d as V4.g_2
        firebaseApp.a()
        val application = firebaseApp.a as Application
        holder.f as e5.u_2
        val tasksClient: Task<RecaptchaTasksClient> = Recaptcha.getTasksClient(application, siteKey!!)
        val cache = state as y0_2
        val tenant = target as String?
        synchronized(cache.a) {
            cache.c = response
            (cache.b as HashMap<Any?, Any?>).put(tenant, tasksClient)
            return tasksClient
        }
    }

    override fun u(): Boolean = false

    /**
     * Afterwards logFirebaseEvent sets itself up again, while methods that cast to non-null types
     * fail.
     */
    fun reset() {
        target = null
        state = null
    }

    /**
     * Valid only for instances made by the Application/Activity constructor, where state is a
     * WeakReference.
     */
    fun getActivity(): Activity? {
        return (state as WeakReference<*>).get() as Activity?
    }

    fun getApplicationOrThrow(): Application {
        val application = target as Application?
        if (application == null) {
            throw ActivityNotFoundException()
        }
        return application
    }

    // Ищет период с тем же номером последовательности окна и подставляет составной uid
    fun buildLoadingPair(windowIndex: Int, mediaPeriodId: y_2?): Pair<*, *>? {
        val holder = target as o0_2
        var childPeriodId: y_2? = null
        if (mediaPeriodId != null) {
            var index = 0
            while (index < holder.c.size) {
                if ((holder.c[index] as y_2).d == mediaPeriodId.d) {
                    childPeriodId = mediaPeriodId.b(Pair.create(holder.b, mediaPeriodId.a))
                    break
                }
                index++
            }
            if (childPeriodId == null) {
                return null
            }
        }
        return Pair.create(windowIndex + holder.d, childPeriodId)
    }

    /**
     * A null id is bound as SQL NULL, which makes the WHERE comparison match no rows. The cursor
     * is closed and the query released in finally, even when reading fails.
     */
    fun getTagsForWorkSpec(id: String?): ArrayList<String?> {
        val query = D0.k_2.b(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (id == null) {
            query.e(1)
        } else {
            query.f(1, id)
        }
        val database: D0.i = target as WorkDatabase_Impl
        database.b()
        val cursor: Cursor = database.g(query)
        try {
            val tags = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                tags.add(cursor.getString(0))
            }
            return tags
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Takes the context from target's c chain and the value from state's zza() to build the
     * appupdate object.
     */
    override fun zza(): Any {
        val context: Context = ((target as d1.e_2).c as O1.o_2).c
        val provided = (state as G4.c_2).zza()
        return com.google.android.play.core.appupdate.i(context, provided as com.google.android.play.core.appupdate.j)
    }
}
