/*
 * Keeps weighted lists of mob variants per entity type and picks one at random when an entity
 * needs a variant. applyVariant writes the chosen name into the entity's persistent data, and
 * getDrops later reads that name back to roll the variant's drop tables. addVariant and
 * removeVariant maintain the per-type index that the random pick reads.
 */
package com.teltavel.rsmc.mobvariant

import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.plugins.PluginDataManager
import com.teltavel.rsmc.util.WeightedObject
import com.teltavel.rsmc.util.WeightedObjects
import java.util.Random
import net.minecraft.entity.EntityType
import net.minecraft.entity.LivingEntity
import net.minecraft.item.ItemStack

object MobVariants : PluginDataManager<String, MobVariant>() {
    /**
     * Each addVariant call appends an entry, so adding the same variant twice lists it twice.
     */
    private val variantsByEntityType: HashMap<EntityType<out LivingEntity>, MutableList<WeightedObject<MobVariant>>> =
        HashMap()

    fun applyVariant(entity: LivingEntity, variant: MobVariant): RSMCData {
        entity.persistentData.putString("mobVariant", variant.name)

        return RSMCData(variant.getSkillSet())
    }

    fun getVariant(entity: LivingEntity): RSMCData {
        // Seeding with the entity id gives the same pick for the same id while the variant lists
        // stay unchanged.
        @Suppress("UNCHECKED_CAST")
        val variant = getRandomVariant(
            entity.type as EntityType<out LivingEntity>,
            Random(entity.entityId.toLong())
        )
        return if (variant != null) applyVariant(entity, variant)
        else RSMCData()
    }

    /**
     * Unlike the entity overload, this tags nothing, so getDrops cannot later find a variant from
     * it.
     */
    fun getVariant(entityType: EntityType<out LivingEntity>, random: Random): RSMCData {
        val variant = getRandomVariant(entityType, random)
        return if (variant != null) RSMCData(variant.getSkillSet())
        else RSMCData()
    }

    private fun getRandomVariant(entityType: EntityType<out LivingEntity>, random: Random): MobVariant? {
        val variants = variantsByEntityType[entityType] ?: return null
        // Only variants flagged wild can be picked; with none, callers fall back to an empty
        // RSMCData.
        val validVariants = variants.filter { it.theObject.wild }
        if (validVariants.isEmpty()) return null

        val weightedVariant = WeightedObjects.getRandomItem(
            random,
            validVariants
        )
        return weightedVariant?.theObject
    }

    fun getDrops(entity: LivingEntity, random: Random): Collection<ItemStack> {
        val variantName = entity.persistentData.getString("mobVariant")
        val variant = getItem(variantName)
        return if (variant != null) {
            val dropStrings = variant.drops
            if (dropStrings != null) {
                // Names that DropTables.getItem cannot resolve are skipped, and every remaining
                // table rolls with the same random, results joined in order.
                val drops = dropStrings.mapNotNull {
                    DropTables.getItem(
                        it
                    )
                }
                drops.flatMap { it.getDrops(random) }
            } else emptyList()
        } else emptyList()
    }

    fun addVariant(variant: MobVariant) {
        variantsByEntityType.getOrPut(variant.entityType) { ArrayList() }
            .add(WeightedObject(variant.weight, variant))
    }

    fun removeVariant(variant: MobVariant) {
        val allVariants = variantsByEntityType[variant.entityType] ?: return
        // Matching is by identity, so an equal but distinct instance removes nothing, and only the
        // first match goes.
        val withThisRemoved = allVariants.firstOrNull { it.theObject === variant } ?: return
        allVariants.remove(withThisRemoved)
    }
}
