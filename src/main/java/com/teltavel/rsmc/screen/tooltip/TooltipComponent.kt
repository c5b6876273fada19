package com.teltavel.rsmc.screen.tooltip

/**
 * One part of a Tooltip: its size in pixels and how it draws itself at (x, y).
 */
interface TooltipComponent {
    val width: Int
    val height: Int
    fun render(x: Int, y: Int)
}
