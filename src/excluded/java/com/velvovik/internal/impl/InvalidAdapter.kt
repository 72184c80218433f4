/*
 * A placeholder network adapter. It starts with state 52 and the given error message, reports
 * "Invalid" as its version and verify error, ignores settings, and throws from initMain.
 */
package com.velvovik.internal.impl

import com.velvovik.mediation.AdapterInfo
import com.velvovik.mediation.NetworkAdapter
import r9.h_2

internal class InvalidAdapter(
    net: String,
    errorMessage: String?
) : NetworkAdapter(net) {

    init {
        state = 52
        this.errorMessage = errorMessage
    }

    override val requiredVersion: String
        get() = ""

    override val adapterVersion: String
        get() = "Invalid"

    override fun getVersionAndVerify(): String? {
        return "Invalid"
    }

    override val verifyError: String?
        get() = "Invalid"

    /**
     * The settings are discarded, so nothing from the AdapterInfo is kept.
     */
    override fun prepareSettings(info: AdapterInfo) {}

    override fun initMain() {
        throw h_2("Invalid", 0)
    }
}
