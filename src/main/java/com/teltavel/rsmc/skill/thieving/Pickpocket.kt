/*
 * Rolls a pickpocket attempt against the player's thieving skill and, on success, hands out a
 * weighted random drop. A failed roll deals damage and ends the attempt. On success, gold coins
 * are added to the player's RSMC gold counter, and a server player is also sent a coins message.
 * Other stacks go to the inventory, and the requirements are applied afterwards. onAdded and
 * onRemoved add and drop the guide entry under the pickpocket category, so they should be called
 * as a pair.
 */
package com.teltavel.rsmc.skill.thieving

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetPlayerCoinsMessage
import com.teltavel.rsmc.plugins.PluginObject
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.TitledItemGuide
import com.teltavel.rsmc.util.WeightedObject
import com.teltavel.rsmc.util.WeightedObjects
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.entity.player.ServerPlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.util.DamageSource
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.StringTextComponent
import net.minecraft.util.text.TranslationTextComponent
import net.minecraftforge.fml.network.PacketDistributor
import java.util.Random

class Pickpocket(
    val requirements: SkillRequirements,
    icon: ItemStack,
    displayName: String,
    private val baseChance: Double,
    private val failureMessage: ITextComponent?,
    private val successMessage: ITextComponent?,
    private val items: List<WeightedObject<Drop>>
) : PluginObject {

    /**
     * Returns the thieving level from the requirements, or 0 when they hold no thieving entry.
     */
    private fun getLevel() : Int {
        return requirements.getRequirement(Skills.THIEVING)?.level ?: 0
    }

    /**
     * Built once at construction, so the guide shows the level required at that moment alongside
     * displayName.
     */
    private val guide: Guide = TitledItemGuide(
        getLevel(), icon, StringTextComponent(displayName),
        TranslationTextComponent("guide.thieving.pickpocket.notification", displayName),
        TranslationTextComponent("guide.thieving.pickpocket.description", displayName)
    )

    /**
     * Rolls the same weighted table as a successful pickpocket, but with no skill check and no
     * side effects. It returns an empty list when the table yields no entry.
     */
    fun getDrops(rng: Random) : List<ItemStack> {
        return WeightedObjects.getRandomItem(rng, items)?.theObject?.getItems(rng) ?: listOf()
    }

    override fun onAdded() {
        Skills.THIEVING.skillGuide.addGuide(guide, "guide.thieving.category.pickpocket")
    }

    override fun onRemoved() {
        Skills.THIEVING.skillGuide.removeGuide(guide, "guide.thieving.category.pickpocket")
    }

    fun doPickpocket(entity: PlayerEntity) {
        val rng = entity.func_70681_au()
        val rsmc = entity.getRsmc()
        val thieving = rsmc.skills[Skills.THIEVING]
        // Worked example: with baseChance 0.5 and effectiveness 0.4, the threshold is 0.5*0.4+0.5
        // = 0.7, so a roll of 0.7 or higher fails. With effectiveness 0, success stays at
        // baseChance.
        val level = getLevel()

        // Effectiveness raises the success chance from baseChance towards 1
        if (rng.nextDouble() >= (1 - baseChance) * thieving.getEffectiveness(level) + baseChance) {
            if (failureMessage != null) {
                entity.func_145747_a(failureMessage)
            }
            // A failure costs 1 damage and returns before any drop is rolled or any requirement is
            // applied.
            entity.func_70097_a(DamageSource("pickpocket"), 1f)
            return
        }


        val item = WeightedObjects.getRandomItem(rng, items)

        // A null entry, for example from an empty items list, only sends the nothing-happens
        // message and applies no requirements.
        if(item != null) {
            val drop = item.theObject.getItems(rng)

            if (successMessage != null) {
                entity.func_145747_a(successMessage)
            }

            val inv = PlayerInventoryManager(entity)
            for (stack in drop) {
                // Coin stacks add their stack size to goldPieces instead of entering the
                // inventory.
                if (stack.func_77973_b() == ItemLibrary.item_gold_coin) {
                    entity.getRsmc().goldPieces += stack.func_190916_E()
                    if (entity is ServerPlayerEntity) {
                        RSMCPacketHandler.send(
                            PacketDistributor.PLAYER.with { entity },
                            SetPlayerCoinsMessage(entity.getRsmc().goldPieces)
                        )
                    }
                } else {
                    inv.addItem(stack)
                }
            }

            // Runs once per successful attempt that yields an entry, after every stack has been
            // delivered.
            requirements.applyAll(entity)
        } else {
            entity.func_145747_a(TranslationTextComponent("info.general.nothing_happens"))
        }
    }
}
