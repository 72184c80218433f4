/*
 * Holds one integer tag, fixed when the object is built, and each interface method branches on it.
 * One instance can therefore act as a database function, a bundle creator, a Tasks completion and
 * failure listener, a component factory, an insets listener and a mapper. apply either reads
 * transport contexts from SQLite or hands the input to helper functions. fromBundle rebuilds
 * either a track-selection override or colour info. onApplyWindowInsets pads a view for a given
 * screen, and task outcomes are only logged.
 */
package app.callbacks

import bundleable.BundleCreator
import bundleable.Bundleable

import components.ComponentContainer

import factory.ComponentFactory

import functional.Mapper

import persistence.DatabaseFunction

import primitives.IntArrayList

import priority.PriorityMapping

import source.TrackGroup

import trackselection.TrackSelectionOverride

import transport.TransportContext

import video.ColorInfo

import viewcompat.ScriptInvoker
import viewcompat.WindowInsetsCompat

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View

import com.applovin.impl.tl
import com.applovin.impl.tr
import com.applovin.impl.ub
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.abt.component.AbtRegistrar
import com.renritec.wallpapers.intro.IntroActivity
import com.renritec.wallpapers.main.BaseActivity
import com.renritec.wallpapers.main.CollectionActivity
import com.renritec.wallpapers.main.MainActivity
import com.renritec.wallpapers.main.Premium2Activity
import com.renritec.wallpapers.main.ProActivity
import com.renritec.wallpapers.main.SearchActivity
import com.renritec.wallpapers.main.SettingsActivity
import com.renritec.wallpapers.main.SplashAPIActivity
import com.renritec.wallpapers.main.WallpaperActivity

import java.util.ArrayList
import java.util.Collections

class ReviewFlowListener(@JvmField val tag: Int): ScriptInvoker, BundleCreator, OnCompleteListener<Any?>,
    OnFailureListener, ComponentFactory, DatabaseFunction, ub.b_2, Mapper {

    /**
     * Returns false only for tag 0; every other tag, negative ones included, gives true.
     */
    fun isEnabled(): Boolean {
        return when (tag) {
            0 -> {
                return false
            }

            else -> {
                val defaultValue: Int = SplashAPIActivity.DEFAULT_VALUE
                return true
            }
        }
    }

    /**
     * Tag 25 expects an open SQLiteDatabase. Tags 27, 28 and every other tag cast the input to tl
     * and return what the matching helper produces. An input of the wrong type throws
     * ClassCastException.
     */
    override fun apply(input: Any?): Any? {
        return when (tag) {
            25 -> {
                // The join with DISTINCT returns each context that has at least one event exactly
                // once: a context with three events gives one row, and a context with no events is
                // absent. Selecting _id keeps two contexts with identical other columns as
                // separate rows.
                val rawQuery = (input as SQLiteDatabase).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf())
                // The finally block closes the cursor even when decoding or building a row throws,
                // so a failing row does not leave it open.
                try {
                    val arrayList = ArrayList<Any?>()
                    // Each row becomes one built TransportContext, in cursor order; an empty join
                    // returns an empty list, not null.
                    while (rawQuery.moveToNext()) {
                        val builder: com.velvovik.adapters.exchange.rendering.sdk.b_2 = TransportContext.builder()
                        builder.O(rawQuery.getString(1))
                        // Column 2 holds the stored priority integer, which
                        // PriorityMapping.fromInt turns back into a priority.
                        builder.f = PriorityMapping.fromInt(rawQuery.getInt(2))
                        val string: String? = rawQuery.getString(3)
                        // Extras are stored as Base64 text and decoded with default flags. A NULL
                        // column stays null rather than becoming an empty array, and malformed
                        // text makes Base64.decode throw IllegalArgumentException.
                        builder.d = if (string == null) null else Base64.decode(string, 0)
                        arrayList.add(builder.p())
                    }
                    return arrayList
                } finally {
                    rawQuery.close()
                }
            }
            27 -> {
                return com.applovin.impl.sdk.ad.b_2.C(input as tl)
            }
            28 -> {
                return com.applovin.impl.sdk.ad.b_2.G(input as tl)
            }

            else -> {
                return com.applovin.impl.sdk.ad.b_2.x(input as tl)
            }
        }
    }

    /**
     * Ignores tag and forwards the argument after a cast; an argument of any other type throws
     * ClassCastException.
     */
    override fun a(t: Any?) {
        tr.d(t as com.applovin.impl.adview.b_2)
    }

    /**
     * Ignores tag and returns whatever AbtRegistrar produces for the container.
     */
    override fun getComponents(container: ComponentContainer): Any? {
        return AbtRegistrar.a(container)
    }

    /**
     * Tag 10 rebuilds a TrackSelectionOverride; every other tag rebuilds a ColorInfo.
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
        when (tag) {
            10 -> {
                // The !! operators make a bundle that lacks the track-group entry or the tracks
                // array fail with NullPointerException instead of producing a partial override.
                val configFromBundle = TrackGroup.CREATOR.fromBundle(bundle.getBundle(TrackSelectionOverride.FIELD_TRACK_GROUP)!!) as TrackGroup
                val intArray = bundle.getIntArray(TrackSelectionOverride.FIELD_TRACKS)!!
                // An empty tracks array becomes an empty list. Otherwise the list covers indices 0
                // until size, so [2, 5] gives a list holding 2 and 5.
                return TrackSelectionOverride(configFromBundle, if (intArray.isEmpty()) Collections.emptyList<Int>() else IntArrayList(intArray, 0, intArray.size))
            }

            else -> {
                // Missing colour keys fall back to -1 and a missing HDR entry leaves the byte
                // array null, so a bundle with no colour fields gives ColorInfo(-1, -1, -1, null).
                val colorSpace = bundle.getInt(ColorInfo.FIELD_COLOR_SPACE, -1)
                val colorRange = bundle.getInt(ColorInfo.FIELD_COLOR_RANGE, -1)
                val colorTransfer = bundle.getInt(ColorInfo.FIELD_COLOR_TRANSFER, -1)
                return ColorInfo(colorSpace, colorRange, colorTransfer, bundle.getByteArray(ColorInfo.FIELD_HDR_STATIC_INFO))
            }
        }
    }

    /**
     * Logs a fixed message under OPS whatever the task's outcome.
     */
    override fun onComplete(task: Task<Any?>) {
        val requestCode: Int = BaseActivity.REQUEST_CODE_DEFAULT
        Log.i("OPS", "Comp")
    }

    /**
     * A null localized message is concatenated as the text null, which logs Fail null.
     */
    override fun onFailure(e: Exception) {
        val requestCode: Int = BaseActivity.REQUEST_CODE_DEFAULT
        Log.i("OPS", "Fail " + e.localizedMessage)
    }

    /**
     * Every tag pads all four sides from the insets for mask 7, except tag 15, which keeps the top
     * at 0. For example, insets (0, 63, 0, 126) give padding (0, 63, 0, 126), but (0, 0, 0, 126)
     * for tag 15.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (tag) {
            9 -> {
                val defaultValue: Int = IntroActivity.DEFAULT_VALUE
                val insetBounds = insets.impl.getInsets(7)
                // setPadding replaces any padding the view had from its layout, so that padding is
                // lost once insets arrive.
                view.setPadding(insetBounds.left, insetBounds.top, insetBounds.right, insetBounds.bottom)
            }
            13 -> {
                val defaultIndex: Int = CollectionActivity.DEFAULT_INDEX
                val insetBounds = insets.impl.getInsets(7)
                view.setPadding(insetBounds.left, insetBounds.top, insetBounds.right, insetBounds.bottom)
            }
            14 -> {
                val defaultTab: Int = MainActivity.DEFAULT_TAB
                val insetBounds = insets.impl.getInsets(7)
                view.setPadding(insetBounds.left, insetBounds.top, insetBounds.right, insetBounds.bottom)
            }
            15 -> {
                val defaultIndex: Int = Premium2Activity.DEFAULT_INDEX
                val systemInsets = insets.impl.getInsets(7)
                view.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom)
            }
            16 -> {
                val initialIndex: Int = ProActivity.INITIAL_INDEX
                val insetBounds = insets.impl.getInsets(7)
                view.setPadding(insetBounds.left, insetBounds.top, insetBounds.right, insetBounds.bottom)
            }
            17 -> {
                val defaultMode: Int = SearchActivity.DEFAULT_MODE
                val insetBounds = insets.impl.getInsets(7)
                view.setPadding(insetBounds.left, insetBounds.top, insetBounds.right, insetBounds.bottom)
            }
            18 -> {
                val defaultTab: Int = SettingsActivity.DEFAULT_TAB
                val insetBounds = insets.impl.getInsets(7)
                view.setPadding(insetBounds.left, insetBounds.top, insetBounds.right, insetBounds.bottom)
            }

            else -> {
                val defaultIndex: Int = WallpaperActivity.DEFAULT_INDEX
                val insetBounds = insets.impl.getInsets(7)
                view.setPadding(insetBounds.left, insetBounds.top, insetBounds.right, insetBounds.bottom)
            }
        }
        // Returns the insets as received, so this listener does not consume them.
        return insets
    }
}
