package com.eltatec.app.ui.screens

import com.eltatec.app.R

// The dashboard (GpsScreen) is written in this file by its own issue; so far it holds the
// maneuver icon lookup that the navigation gauge reads from GpsScreenKt.

/**
 * The drawable of a maneuver for the arrows that the vector icons do not draw: roundabouts (with
 * their exit badge on the gauge), the U-turn and the arrival. 0 means no drawable, and the caller
 * draws its vector arrow.
 */
fun maneuverDrawable(type: String, modifier: String): Int = when {
    "roundabout" in type || "rotary" in type -> R.drawable.ic_maneuver_roundabout
    type == "arrive" -> R.drawable.ic_maneuver_arrive
    modifier == "uturn" -> R.drawable.ic_maneuver_uturn
    else -> 0
}
