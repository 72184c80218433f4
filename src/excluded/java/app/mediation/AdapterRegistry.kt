/*
 * Keeps per-network state in one HashMap that is used two ways: as name-to-list storage whose
 * names list records first-request order, and as a cache of adapters built by reflection.
 * getOrCreateAdapter and isAdapterAvailable both read that cache before creating or probing
 * anything. The companion functions fill in default settings and app IDs, then pass the settings
 * to an adapter.
 */
package app.mediation

import android.util.Log
import app.utils.DisplayUtils
import com.velvovik.internal.a_2
import com.velvovik.internal.mediation.g_2
import com.velvovik.internal.services.k_2
import com.velvovik.mediation.MediationAdapter
import com.google.android.play.core.appupdate.b_2
import org.json.JSONException
import java.lang.reflect.InvocationTargetException
import java.util.Locale

class AdapterRegistry(mode: Int) {

    /**
     * Stays null in mode 1, so getOrCreateEntries and getTargetClasses, which dereference it with
     * !!, throw NullPointerException in that mode.
     */
    @JvmField
    var names: ArrayList<String>? = null

    @JvmField
    val map: HashMap<String, Any?>

    init {
        // Mode 1 keeps only the map; any other mode also keeps the ordered list of names
        when (mode) {
            1 -> map = HashMap()
            else -> {
                names = ArrayList()
                map = HashMap()
            }
        }
    }

    /**
     * Synchronized on this registry. A name is appended to names only once, and the first call
     * stores a new empty ArrayList that later calls return unchanged.
     */
    @Synchronized
    fun getOrCreateEntries(name: String): MutableList<Any?> {
        val order = names!!
        if (!order.contains(name)) {
            order.add(name)
        }
        @Suppress("UNCHECKED_CAST")
        var list = map[name] as MutableList<Any?>?
        if (list == null) {
            list = ArrayList()
            map[name] = list
        }
        return list
    }

    /**
     * Scans names in first-request order and skips names with no stored list. It collects each
     * entry's targetClass when sourceClass is a supertype of source and target is a supertype of
     * targetClass, without duplicates. For example, an Any-to-String entry matches source String
     * with target CharSequence.
     */
    @Synchronized
    fun getTargetClasses(source: Class<*>, target: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        for (name in names!!) {
            @Suppress("UNCHECKED_CAST")
            val entries = map[name] as List<RegistryEntry>? ?: continue
            for (entry in entries) {
                if (entry.sourceClass.isAssignableFrom(source) &&
                    target.isAssignableFrom(entry.targetClass) &&
                    !result.contains(entry.targetClass)
                ) {
                    result.add(entry.targetClass)
                }
            }
        }
        return result
    }

    fun getAdapter(net: String): MediationAdapter? {
        return map[net] as MediationAdapter?
    }

    fun getOrCreateAdapter(net: String): MediationAdapter? {
        val map = this.map
        val existing = map[net] as MediationAdapter?
        if (existing != null) {
            return existing
        }
        // A stored null marks a network whose adapter could not be created
        if (map.containsKey(net)) {
            return null
        }
        var adapter: MediationAdapter? = null
        try {
            adapter = createAdapter(net)
        } catch (e: NoClassDefFoundError) {
            Log.println(Log.WARN, "CAS.AI", "Create [" + net + "] " + "SDK not found: " + e.localizedMessage)
        } catch (e: ClassNotFoundException) {
            Log.println(Log.WARN, "CAS.AI", "Create [" + net + "] " + "adapter not found: " + e.localizedMessage)
        } catch (e: Throwable) {
            Log.println(Log.WARN, "CAS.AI", "Create [" + net + "] " + "failed: " + e)
        }
        // The result is stored even when it is null, so later calls return the cached adapter or
        // the cached null instead of trying creation again.
        map[net] = adapter
        return adapter
    }

    fun isAdapterAvailable(net: String): Boolean {
        if (net.length == 0) {
            return false
        }
        // One fixed name counts as available with no adapter class behind it.
        if (net == "DSPExchange") {
            return true
        }
        val map = this.map
        if (map[net] != null) {
            return true
        }
        if (map.containsKey(net)) {
            return false
        }
        // With nothing cached, the answer depends only on whether b_2.b0 returns non-null for the
        // full adapter class name, and no adapter is created here.
        return b_2.b0("com.velvovik" + adapterClassName(net)) != null
    }

    companion object {

        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun createAdapter(net: String): MediationAdapter {
            // Needs a public no-argument constructor; the class name is built as in
            // adapterClassName, e.g. "Vungle" gives com.velvovik.adapters.VungleAdapter.
            return Class.forName("com.velvovik" + adapterClassName(net))
                .getDeclaredConstructor()
                .newInstance() as MediationAdapter
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun applyDefaultSettings(data: g_2) {
            // A default is written only when the key is absent, so a configured value is never
            // replaced, and networks other than these two are left as they are.
            val network = data.a
            if (network == "Vungle") {
                val settings = data.c()
                if (!settings.has("EndPointID")) {
                    settings.put("EndPointID", "YOUR_VUNGLE_ENDPOINT_ID")
                }
            } else if (network == "Yandex") {
                val settings = data.c()
                if (!settings.has("sspId")) {
                    settings.put("sspId", "YOUR_YANDEX_SSP_ID")
                }
            }
        }

        @JvmStatic
        fun prepareAdapter(data: g_2, adsData: a_2, adapter: MediationAdapter) {
            // An app ID already set on the adapter wins. An empty one is filled only for two
            // networks and only from a non-null value.
            if (adapter.appID.length == 0) {
                val network = data.a
                if (network == "AdMob") {
                    val appId = adsData.h
                    if (appId != null) {
                        adapter.appID = appId
                    }
                } else if (network == "AppLovin") {
                    val appId = adsData.j
                    if (appId != null) {
                        adapter.appID = appId
                    }
                }
            }
            // Errors from prepareSettings are caught and not rethrown, and they are logged only
            // when k_2.m is true.
            try {
                adapter.prepareSettings(data)
            } catch (e: Throwable) {
                val tag = data.a()
                if (k_2.m) {
                    DisplayUtils.log(3, tag, "Apply settings failed: $e")
                }
            }
        }

        @JvmStatic
        fun adapterClassName(net: String): String {
            // Only a lowercase first character is title-cased, so "myNet" gives
            // ".adapters.MyNetAdapter". An empty net throws at name[0], which isAdapterAvailable
            // avoids by checking the length first.
            var name = net
            val first = name[0]
            if (Character.isLowerCase(first)) {
                name = first.titlecase(Locale.ENGLISH) + name.substring(1)
            }
            return ".adapters." + name + "Adapter"
        }
    }
}
