/*
 * Passes a parsed CategoryResponse to the holder's onSuccess, which is the only way the holder
 * learns of the answer.
 */
package app.api

import android.util.Log
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.renritec.wallpapers.data.response.CategoryResponse
import renritec.ads.MultiTypeHolder

/**
 * Hands a parsed categories answer to the holder that handles it (the splash's
 * MultiTypeHolder kind 19); a failed request is only logged.
 */
class CategoryResultCallback(private val holder: MultiTypeHolder, private val kind: Int) :
    ParsedRequestListener<CategoryResponse> {

    override fun onResponse(response: CategoryResponse) {
        holder.onSuccess(response)
    }

    /**
     * A failure is only logged under the tag AFN and never reaches the holder, so the holder must
     * cope with never hearing back.
     */
    override fun onError(anError: ANError) {
        Log.i("AFN", "---------$anError-------")
    }
}
