/*
 * Loads and saves an entity's RSMCData in its persistent NBT under the "rsmc" key, falling back to
 * MobVariants when nothing is stored.
 */
package com.teltavel.rsmc.data

import com.teltavel.rsmc.mobvariant.MobVariants
import net.minecraft.entity.LivingEntity
import net.minecraft.nbt.CompoundNBT

internal data class EntityKey(val entity: LivingEntity) : DataKey {

    override fun loadData(): RSMCData {
        val tag = entity.persistentData
        return if(!tag.contains("rsmc")) {
            // No stored data yet: derive it from a "variant:<name>" tag if present
            val tags = entity.tags
            val variant = tags.firstOrNull { it.startsWith("variant:") }
            if(variant != null) {
                val variantName = variant.replace("variant:", "")
                // If the name has no matching item, or applyVariant returns null, the elvis falls
                // back to getVariant.
                MobVariants.getItem(variantName)?.let {
                    MobVariants.applyVariant(entity, it)
                } ?: MobVariants.getVariant(entity)
            } else MobVariants.getVariant(entity)
        } else RSMCData().also { it.readFromNBT(tag.getCompound("rsmc")) }
    }

    override fun saveData(nbt: CompoundNBT) {
        // Overwrites any earlier "rsmc" compound, so later loads read this instead of re-deriving.
        entity.persistentData.put("rsmc", nbt)
    }

}
