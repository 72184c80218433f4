/*
 * Turns a request's text answer into a Boolean for a callback.
 */
package callbacks

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener

/**
 * Kind 9: the answer of the "is liked" request, a text "true" or "false" (or 1 / 0), handed to
 * [callback] as a Boolean; a failed request counts as not liked.
 */
class ResultCallback(val callback: (Any) -> Any, val kind: Int) : StringRequestListener {
    override fun onResponse(response: String) {
        // Trimming makes " TRUE\n" count as true. Answers such as "yes" or "2" count as false.
        val text = response.trim()
        callback(text.equals("true", ignoreCase = true) || text == "1")
    }

    override fun onError(anError: ANError) {
        callback(false)
    }
}
