package com.teltavel.rsmc.plugins.json.common

import com.teltavel.rsmc.util.WeightedObject

// A particle colour (red, green, blue from 0 to 1) and how often it is picked.
class WeightedColorDef(val weight: Float, val red: Double, val green: Double, val blue: Double) {
    fun getWeightedColor() = WeightedObject(weight, Triple(red, green, blue))
}
