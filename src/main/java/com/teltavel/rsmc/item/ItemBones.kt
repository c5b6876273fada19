package com.teltavel.rsmc.item

import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.item.Item

/** Bones, buried for Prayer experience: [requirements] is applied once per bone buried. */
class ItemBones(properties: Properties, val requirements: SkillRequirements?) : Item(properties)
