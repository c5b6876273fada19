package com.teltavel.rsmc.util

/**
 * A value with its weight in a random pick.
 */
data class WeightedObject<T>(val weight: Float, val theObject: T)
