/*
 * Forwards the result of a request parsed into a CategoryResponse to a
 * ResponseListener.ResultCallback, whatever kind holds: a parsed page goes to onSuccess and a
 * failure goes to onError unchanged.
 */
package app.api

import app.bridge.ResponseListener
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.renritec.wallpapers.data.response.CategoryResponse

/** Kind 0: hands a parsed category page, or the error, to its target. */
class CallbackRequestListener(val target: ResponseListener.ResultCallback, val kind: Int) :
    ParsedRequestListener<CategoryResponse> {
    override fun onResponse(response: CategoryResponse) = target.onSuccess(response)

    override fun onError(anError: ANError) = target.onError(anError)
}
