package com.teltavel.rsmc.util

import java.math.BigDecimal
import java.math.RoundingMode

object NumberUtils {
    /**
     * Rounds value to the nearest multiple of step, without floating point noise (0.1 + 0.2 gives 0.3).
     */
    fun roundToNearest(value: Double, step: Double) = toNearest(value, step, RoundingMode.HALF_UP)

    /**
     * Rounds value down to a multiple of step.
     */
    fun floorToNearest(value: Double, step: Double) = toNearest(value, step, RoundingMode.FLOOR)

    private fun toNearest(value: Double, step: Double, mode: RoundingMode): Double {
        val stepDecimal = BigDecimal.valueOf(step)
        return BigDecimal.valueOf(value).divide(stepDecimal, 0, mode).multiply(stepDecimal).toDouble()
    }
}
