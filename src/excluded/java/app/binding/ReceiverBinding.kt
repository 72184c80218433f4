/*
 * Abstract base that subclasses extend to get broadcast-receiver registration, DivView variable
 * binding, a File/Uri loader and cached menu-item wrapping, while they supply the lifecycle hooks,
 * intent filter, layout id and event handling. Its two untyped fields, owner and context, change
 * role with the method called: an activity and a receiver for registration, a j1_2 and a
 * CollectorRegistry for binding, a Class and a Context for loaders, a map and a Context for menu
 * items. Each method casts the fields to the type it needs, so the constructor used must match the
 * methods called later.
 */
package app.binding

import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.view.MenuItem
import androidx.appcompat.app.C_2
import androidx.appcompat.widget.j1_2
import collection.SimpleMap
import disposal.Disposable
import divbinding.VariableChangeHandler
import divpath.StatePath
import divview.CapturingCallback
import divview.DivView
import errors.CollectorRegistry
import java.io.File
import java.util.ArrayList
import kotlin.jvm.internal.x_2
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import menu.PremiumFeatureDialog
import menuitem.ExtendedMenuItem
import receiver.ChunkDecodeState
import runtimes.RuntimeResolver
import state.LockState
import state.StateEvent
import variables.ByteDecodeState
import variables.InterstitialAdapter

abstract class ReceiverBinding : LoaderFactory {
    /**
     * Untyped slot whose real type depends on the constructor and the caller; every method below
     * casts it, so a mismatched type fails at that cast.
     */
    var owner: Any? = null
    var context: Any? = null

    constructor(context: Context) {
        this.context = context
    }

    /**
     * Fills owner with capacity fresh LockState objects; for example 3 gives a list of three, and
     * zero or a negative value gives an empty list.
     */
    constructor(capacity: Int) {
        owner = ArrayList<LockState>()
        for (i in 0 until capacity) {
            (owner as ArrayList<LockState>).add(LockState())
        }
    }

    constructor(activity: C_2) {
        owner = activity
    }

    constructor(context: Any?, owner: Any?) {
        this.context = context
        this.owner = owner
    }

    constructor()


    abstract fun onResume()
    abstract fun onPause()

    abstract fun onStart()
    abstract fun onStop()

    abstract fun onDetach()

    abstract fun onDestroy()

    /**
     * Calls unregisterReceiver first, so at most one receiver from this object is registered at a
     * time; an empty filter leaves nothing registered at all.
     */
    fun registerReceiver() {
        unregisterReceiver()
        val filter = createIntentFilter()
        if (filter.countActions() == 0) return
        // The receiver is created lazily and kept in context, which unregisterReceiver later reads
        // and clears.
        if (context == null) {
            context = ChunkDecodeState(this, 5)
        }
        (owner as C_2).m.registerReceiver(context as ChunkDecodeState, filter)
    }

    fun unregisterReceiver() {
        val receiver = context as ChunkDecodeState?
        if (receiver != null) {
            try {
                (owner as C_2).m.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // Не зарегистрирован
            }
            // Clearing context lets the next registerReceiver build a fresh receiver.
            context = null
        }
    }

    fun bindVariable(
        divView: DivView,
        variableName: String,
        callback: InterstitialAdapter,
        path: StatePath
    ): Disposable {
        // Without div data there is nothing to subscribe to, so an inert disposable is returned.
        val data = divView.getDivData() ?: return Disposable.NONE

        val func = x_2()
        val tag = divView.getDataTag()
        val localVar = x_2()
        val controller: ByteDecodeState

        val state = path.stateId
        // The variable controller comes from the runtime resolved for the path's parent and state
        // id; only when none resolves is one built through owner from the view's tag and data.
        val result = RuntimeResolver.resolve(divView, path.parentPath, state, null)
        if (result != null) {
            controller = result.variableController

        } else {
            controller = (owner as j1_2).l(tag, data, divView).variableController
        }
        // The same func and localVar objects go to both the change handler and the subscription
        // callback, so the two sides share them.
        callback.setListener(
            VariableChangeHandler(
                func, localVar, controller,
                variableName, this, 8
            )
        )
        // The returned disposable is the controller's subscription handle; context must be a
        // CollectorRegistry at this point.
        return controller.subscribe(
            variableName,
            (context as CollectorRegistry).obtain(data, tag),
            CapturingCallback(17, func, callback)
        )
    }

    abstract fun createIntentFilter(): IntentFilter

    /**
     * owner must be a Class and context a Context; the File and Uri loaders registered for that
     * class are combined into one adapter.
     */
    override fun createLoader(registry: LoaderRegistry): Loader {
        val fileAdapter =
            registry.loaderFor(File::class.java, owner as Class<*>)
        val uriAdapter =
            registry.loaderFor(Uri::class.java, owner as Class<*>)
        return FileUriTypeAdapter(
            context as Context,
            fileAdapter,
            uriAdapter,
            owner as Class<*>
        )
    }

    abstract fun getLayoutId(): Int

    abstract fun dispatchEvent(event: StateEvent)
    abstract fun describeItem(item: Any?): String

    fun wrapMenuItem(item: MenuItem): MenuItem {
        if (item is ExtendedMenuItem) {
            val internalItem: ExtendedMenuItem = item

            // owner is lazily turned into a map from each ExtendedMenuItem to its wrapper, so
            // repeated calls for the same item return the same PremiumFeatureDialog instead of
            // building a new one.
            if (owner == null) {
                owner = SimpleMap<Any?, Any?>(0)
            }
            var result: MenuItem? = (owner as SimpleMap<Any?, Any?>).get(internalItem) as MenuItem?
            if (result == null) {
                result = PremiumFeatureDialog(
                    context as Context,
                    internalItem
                )
                (owner as SimpleMap<Any?, Any?>).put(internalItem, result)
            }
            return result
        }
        // Items that are not an ExtendedMenuItem pass through unwrapped.
        return item
    }
}
