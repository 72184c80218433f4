/*
 * One callback that receives the parsed category response, which may be null.
 */
package callbacks

import com.renritec.wallpapers.data.response.CategoryResponse

/** Told when a request of the app's API client has succeeded. */
interface CategoryListener {
    fun onSuccess(r: CategoryResponse?)
}
