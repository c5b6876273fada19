package com.teltavel.rsmc.skill

/**
 * The last experience gain of a skill, shown by the HUD for a few seconds after startTime (ms).
 * A negative exp hides the gained amount.
 */
class SkillMessage(val skill: Skill, val exp: Double, val startTime: Long)
