package com.renritec.wallpapers.util

import android.view.View

/** The tapped view and its transition name, for a shared-element opening of a wallpaper. */
typealias SharedElementPair = androidx.core.util.Pair<View, String>
