package com.renritec.wallpapers.data.models

/** A category of the fixed list that needs no network: its name and the URL of its picture. */
data class StaticCategory(val name: String, val imageUrl: String)
