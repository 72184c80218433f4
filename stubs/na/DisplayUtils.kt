// Stands in for the CAS.AI SDK's logger (minified na.DisplayUtils).
package na

import android.util.Log

object DisplayUtils {
    @JvmStatic
    fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, "CAS.AI", "$tag: $message")
    }
}
