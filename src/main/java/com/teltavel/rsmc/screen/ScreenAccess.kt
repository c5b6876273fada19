package com.teltavel.rsmc.screen

/**
 * Lets RenderUtils draw on a screen: its z level and its protected gradient fill.
 */
interface ScreenAccess {
    fun getZLevel(): Float
    fun setZLevel(zLevel: Float)
    fun drawGradRect(x1: Int, x2: Int, y1: Int, y2: Int, c1: Int, c2: Int)
}
