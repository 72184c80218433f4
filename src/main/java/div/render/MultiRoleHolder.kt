package div.render

import android.content.Context
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.ParsedRequestListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.Gson
import com.renritec.wallpapers.data.models.User
import com.renritec.wallpapers.main.SettingsActivity

/**
 * Copy of the first-commit MultiRoleHolder (src/excluded/java/div/render) with only the roles the
 * app's jobs reach: kind 19, the answer of AnalyticsLogger.logUser for SettingsActivity. One holder
 * serves many roles, chosen by `kind`.
 */
open class MultiRoleHolder(
    @JvmField var value: Any?,
    @JvmField val kind: Int
) : ParsedRequestListener<User>, OnSuccessListener<Any?> {

    /** The server's record of the user goes to the kind's role. */
    override fun onResponse(response: User) = onSuccess(response)

    /**
     * Only kind 12 forwards errors. Every other kind ignores them.
     */
    override fun onError(anError: ANError) {
    }

    /**
     * Kind 19 saves the user.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            19 -> {
                val user = result as User
                val inst = ((value as SettingsActivity).mContext)
                val prefs = (inst.getSharedPreferences("RENRITEC_PREF", Context.MODE_PRIVATE))
                // The user is stored as JSON under "user" in the same preferences file the prices
                // use.
                prefs.edit().putString("user", Gson().toJson(user)).apply()

                user.isUpgraded
            }
        }
    }
}
