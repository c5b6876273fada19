package com.teltavel.rsmc.skill

import com.teltavel.rsmc.skill.guide.SkillGuide
import net.minecraft.util.ResourceLocation
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent

/**
 * One of the skills: its lower-case id, the (dark, light) colours of its cape and HUD text,
 * and its (column, row) on the skills screen.
 */
class SkillBase(val name: String, val colors: Pair<Int, Int>, val coordinates: Pair<Int, Int>) {

    val displayName: ITextComponent
        get() = TranslationTextComponent("skill.$name")

    val skillIcon = ResourceLocation("rsmc", "textures/gui/skills/$name.png")

    val skillGuide = SkillGuide()

    fun newSkill() = Skill(this)

    override fun toString() = name
}
