/*
 * Turns a mob variant entry into a MobVariant and registers it with MobVariants. The key is the
 * name, or the entity string when no name is given, so adding and removing use the same key.
 */
package com.teltavel.rsmc.plugins.json.mob

import com.teltavel.rsmc.mobvariant.MobVariant
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.ScriptDef
import com.teltavel.rsmc.plugins.json.common.SkillDef
import com.teltavel.rsmc.plugins.json.common.findEntityType
import com.teltavel.rsmc.skill.SkillSet

import net.minecraft.entity.EntityType
import net.minecraft.entity.LivingEntity
import net.minecraft.util.ResourceLocation
import net.minecraftforge.registries.ForgeRegistries

class MobVariantDef(
    val name: String?,
    val entity: String,
    val weight: Float,
    val wild: Boolean?,
    val skills: Array<SkillDef>,
    val drops: Array<String>?,
    val scripts: Array<ScriptDef>?
) : PluginDef {
    fun getEntityType(): EntityType<out LivingEntity>? {
        // Returns null when findEntityType resolves nothing for the entity string.
        return findEntityType(entity) as? EntityType<out LivingEntity>
    }

    fun getSkillSet(): SkillSet {
        val set = SkillSet()
        // Builds a fresh SkillSet. Entries whose getSkillData returns null are skipped, and a
        // later entry for the same skill overwrites an earlier one's level.
        skills.forEach { it.getSkillData()?.apply { set[skillBase].currentLevel = level } }
        return set
    }

    override fun addItem() {
        // An unresolved entity means nothing is registered for this variant.
        val entityType = getEntityType() ?: return

        val newName = name ?: entity
        if (entityType is EntityType<*>)
            // wild defaults to false when the entry omits it.
            MobVariants.addItem(newName, MobVariant(newName, entityType, weight, wild ?: false, skills, drops)) // TODO scripts
    }

    /**
     * Removes by the same name-or-entity key, without resolving the entity.
     */
    override fun removeItem() = MobVariants.removeItem(name ?: entity)
}
