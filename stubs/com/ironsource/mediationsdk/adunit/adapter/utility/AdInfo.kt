// Stands in for the IronSource (LevelPlay) SDK's AdInfo: only the ad unit the app logs.
package com.ironsource.mediationsdk.adunit.adapter.utility

class AdInfo(val adUnit: String)
