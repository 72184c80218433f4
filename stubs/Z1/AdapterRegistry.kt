// Stands in for the CAS.AI SDK's adapter registry as Renritec calls it from a secondary process
// (minified Z1.AdapterRegistry); no network adapter is present here, so there is nothing to start.
package Z1

import android.content.Context

object AdapterRegistry {
    class Adapter(val net: String) {
        fun initMainFromSecondProcess(context: Context) {}
    }

    @JvmStatic
    fun getAdapter(net: String): Adapter = Adapter(net)
}
