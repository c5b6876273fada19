/*
 * Drives a placeable item from the prefab its stack's tag names, looked up through
 * Prefabs.getPrefab. The tooltip shows the prefab's name, or "none" when there is no tag or no
 * matching prefab, followed by the prefab's own lines. Using the item first needs a player, then a
 * tag, then a resolved prefab, then a successful applyPrefab. Only when all four hold is one item
 * taken from the stack and SUCCESS returned.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.skill.construction.Prefabs
import net.minecraft.client.util.ITooltipFlag
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.item.ItemUseContext
import net.minecraft.util.ActionResultType
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World

class ItemConstructionPrefab (
    properties: Properties
): Item(properties) {

    /**
     * A missing tag and a tag that matches no prefab produce the same "none" line. A resolved
     * prefab's id becomes the name key, so id "hut" gives "prefab.hut".
     */
    override fun func_77624_a(stack: ItemStack, world: World?, tooltip: MutableList<ITextComponent>, flag: ITooltipFlag) {
        val tag = stack.func_77978_p()

        if (tag == null) {
            tooltip.add(TranslationTextComponent("tooltip.prefab.prefab", TranslationTextComponent("prefab.none")))
            return
        }

        val prefab = Prefabs.getPrefab(tag)

        if (prefab == null) {
            tooltip.add(TranslationTextComponent("tooltip.prefab.prefab", TranslationTextComponent("prefab.none")))
            return
        }

        tooltip.add(TranslationTextComponent("tooltip.prefab.prefab", TranslationTextComponent("prefab.${prefab.id}")))

        // The prefab appends its lines after the name line, so the name always comes first.
        prefab.addInformation(tag, tooltip, flag)
    }

    override fun onItemUseFirst(stack: ItemStack, context: ItemUseContext): ActionResultType {
        // With no player in the context, the method returns PASS and sends no message.
        val player = context.func_195999_j() ?: return ActionResultType.PASS
        val world = context.func_195991_k()
        val tag = stack.func_77978_p()

        if (tag == null) {
            // Each failure sends its message only when field_72995_K is true, but returns PASS
            // either way.
            if (world.field_72995_K) {
                player.func_145747_a(TranslationTextComponent("info.prefab.no_prefab"))
            }
            return ActionResultType.PASS
        }

        val prefab = Prefabs.getPrefab(tag)

        if (prefab == null) {
            if (world.field_72995_K) {
                player.func_145747_a(TranslationTextComponent("info.prefab.not_found"))
            }
            return ActionResultType.PASS
        }

        val pos = context.func_195995_a()

        // The tag is passed on so the prefab can read its own settings from the stack.
        val applied = prefab.applyPrefab(world, pos, player, tag)

        if (!applied) {
            if (world.field_72995_K) {
                player.func_145747_a(TranslationTextComponent("info.prefab.not_applied"))
            }
            return ActionResultType.PASS
        }

        // The count drops by one only here, after a successful apply, so failed attempts leave the
        // stack untouched.
        stack.func_190920_e(stack.func_190916_E() - 1)
        return ActionResultType.SUCCESS
    }

}
