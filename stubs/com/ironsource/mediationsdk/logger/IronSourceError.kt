// Stands in for the IronSource (LevelPlay) SDK's IronSourceError: a code and the message the app
// logs.
package com.ironsource.mediationsdk.logger

class IronSourceError(val errorCode: Int, val errorMessage: String) {
    override fun toString(): String = "IronSourceError($errorCode, $errorMessage)"
}
