// Stands in for the IronSource (LevelPlay) SDK's Placement: only the name the app logs.
package com.ironsource.mediationsdk.model

class Placement(val placementName: String)
