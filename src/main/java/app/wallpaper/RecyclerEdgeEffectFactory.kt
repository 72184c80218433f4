package app.wallpaper

import androidx.recyclerview.widget.RecyclerView

/** The edge effect the app's lists use at their ends: the platform's default glow. */
class RecyclerEdgeEffectFactory : RecyclerView.EdgeEffectFactory()
