/*
 * Defines a multi-dose potion item that keeps its effect, colour and potency in the stack's NBT
 * tag. The public makePotion builds a stack from a liquid, a herb and an ingredient, and records
 * their registry names so getValue can price the potion later. Right-clicking drinks the potion
 * with a 4000 ms cooldown, and sneak-using it on a block applies it there with a 1000 ms cooldown.
 * Both paths run processItemUse, which checks the player's lastPotion time, posts a cancellable
 * UsePotionEvent, runs the effect, and then swaps in the oneLessDose item.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.event.skill.UsePotionEvent
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.data.value.ValueProvider
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.potion.PotionEffect
import com.teltavel.rsmc.magic.potion.PotionEffectInstance
import com.teltavel.rsmc.magic.potion.PotionEffects
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripting.getWrapped
import com.teltavel.rsmc.scripts.wrapped.BooleanMessageResult
import com.teltavel.rsmc.skill.herblore.data.Ingredients
import com.teltavel.rsmc.skill.herblore.data.PotionIngredient
import com.teltavel.rsmc.skill.herblore.data.PotionMixin
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import net.minecraft.client.Minecraft
import net.minecraft.client.entity.player.ClientPlayerEntity
import net.minecraft.client.util.ITooltipFlag
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.Item
import net.minecraft.item.Item.Properties
import net.minecraft.item.ItemGroup
import net.minecraft.item.ItemStack
import net.minecraft.item.ItemUseContext
import net.minecraft.nbt.CompoundNBT
import net.minecraft.util.ActionResult
import net.minecraft.util.ActionResultType
import net.minecraft.util.Hand
import net.minecraft.util.NonNullList
import net.minecraft.util.ResourceLocation
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.StringTextComponent
import net.minecraft.util.text.TextFormatting
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.registries.ForgeRegistries

/**
 * doses scales getValue; oneLessDose is the item that replaces a used potion; transferTag decides
 * whether the NBT tag carries over to it.
 */
class ItemPotion(
  properties: Properties,
  private val doses: Int,
  private val oneLessDose: Item,
  private val transferTag: Boolean = true
) : Item(properties), ValueProvider {

  companion object {
    private const val KEY_EFFECT = "effectName"
    private const val KEY_COLOR = "color"
    private const val KEY_STATIC_POTENCY = "staticPotency"
    private const val KEY_DYNAMIC_POTENCY = "dynamicPotency"

    private const val KEY_LIQUID = "liquid"
    private const val KEY_HERB = "herb"
    private const val KEY_INGREDIENT = "ingredient"

    /**
     * These weights are used by getComponent and add up to 8, so the ingredient sets most of the
     * colour.
     */
    private const val COMPONENT_INGREDIENT = 5
    private const val COMPONENT_LIQUID = 2
    private const val COMPONENT_HERB = 1

    private const val COMPONENT_TOTAL = COMPONENT_INGREDIENT + COMPONENT_LIQUID + COMPONENT_HERB
  }

  init {
    ItemValues.setValueProvider(this, this)
  }

  /**
   * With a single potion the returned stack replaces the held one; with more, the hand keeps
   * count-1 and the next dose goes to the inventory. For example, three 4-dose potions become two
   * in hand plus one 3-dose in the inventory. Without transferTag the new stack has no tag, so
   * getEffect returns null for it.
   */
  private fun useDose(stack: ItemStack, player: PlayerEntity): ItemStack {
    val nextPotion = ItemStack(oneLessDose)

    if (transferTag) {
      nextPotion.tag = stack.tag?.copy()
    }

    if (stack.count == 1) {
      return nextPotion
    }

    stack.count -= 1
    PlayerInventoryManager(player).addItem(nextPotion)
    return stack
  }

  /**
   * Every creative-tab entry uses the coconut liquid and fellstalk herb and is built by
   * item_potion_4, whichever ItemPotion this is.
   */
  override fun fillItemGroup(group: ItemGroup, items: NonNullList<ItemStack>) {
    if (!isInGroup(group)) {
      return
    }
    val liquid = ItemStack(ItemLibrary.kit_coconut.liquid)
    val herb = ItemStack(ItemLibrary.kit_fellstalk.clean)

    Ingredients.allItems.forEach { item ->
      val potion = ItemLibrary.item_potion_4.makePotion(liquid, herb, ItemStack(item.item))
      // Items with no ingredient data produce EMPTY and are skipped.
      if (!potion.isEmpty) {
        items.add(potion)
      }
    }
  }

  private fun getEffect(stack: ItemStack): PotionEffectInstance? {
    // Returns null when there is no tag or the stored id is unknown; missing potency keys read as
    // 0 and 0.0.
    return stack.tag?.let { tag ->
      val effect = PotionEffects.getItem(tag.getString(KEY_EFFECT)) ?: return null
      PotionEffectInstance(effect, tag.getInt(KEY_STATIC_POTENCY), tag.getDouble(KEY_DYNAMIC_POTENCY))
    }
  }

  private fun processItemUse(
    world: World,
    player: PlayerEntity,
    stack: ItemStack,
    cooldown: Long,
    callback: (PotionEffectInstance, EntityWrapper, WorldWrapper) -> BooleanMessageResult
  ): ActionResult<ItemStack> {
    // The player may not use another potion until the stored time has passed
    if (player.persistentData.getLong("lastPotion") > System.currentTimeMillis()) {
      return ActionResult.newResult(ActionResultType.FAIL, stack)
    }

    val effect = getEffect(stack) ?: return ActionResult.newResult(ActionResultType.FAIL, stack)
    // post returns true when a listener cancels the event.
    val event = UsePotionEvent(player, stack, effect, cooldown)
    if (MinecraftForge.EVENT_BUS.post(event)) {
      return ActionResult.newResult(ActionResultType.FAIL, stack)
    }

    // Listeners may change the cooldown and the potion, so later steps read them from event rather
    // than from the parameters.
    val (success, message) = callback(effect, player.getWrapped(), WorldWrapper(world))
    // The message is only sent on the logical client side.
    if (message != null && world.isRemote) {
      player.sendMessage(message)
    }

    // A failed effect leaves the stack and the cooldown untouched.
    if (!success) {
      return ActionResult.newResult(ActionResultType.FAIL, stack)
    }

    // The value stored is an absolute time. With now = 10000 and a cooldown of 4000 it stores
    // 14000, and every use before then fails the earlier check.
    player.persistentData.putLong("lastPotion", System.currentTimeMillis() + event.cooldown)

    return ActionResult.newResult(ActionResultType.SUCCESS, useDose(event.potion, player))
  }

  override fun onItemUse(context: ItemUseContext): ActionResultType {
    val player = context.player ?: return ActionResultType.PASS
    // Only sneaking uses on a block are handled here; others pass through to the usual right-click
    // handling.
    if (!player.isSneaking) {
      return ActionResultType.PASS
    }

    val world = context.world
    val stack = context.item
    val result = processItemUse(world, player, stack, 1000) { instance, consumer, worldWrapper ->
      instance.onUse(consumer, worldWrapper, context.pos)
    }

    // onItemUse can only return a type, so the used-up or remaining stack has to be put into the
    // hand here.
    player.setHeldItem(context.hand, result.result)
    return result.type
  }

  override fun onItemRightClick(world: World, player: PlayerEntity, handIn: Hand): ActionResult<ItemStack> {
    // Sneaking right-clicks are passed, so a sneaking player never drinks the potion.
    if (player.isSneaking) {
      return ActionResult.newResult(ActionResultType.PASS, player.getHeldItem(handIn))
    }

    val stack = player.getHeldItem(handIn)
    return processItemUse(world, player, stack, 4000) { instance, consumer, worldWrapper ->
      instance.onConsume(consumer, worldWrapper)
    }
  }

  @OnlyIn(Dist.CLIENT)
  override fun addInformation(stack: ItemStack, world: World?, tooltip: MutableList<ITextComponent>, flagIn: ITooltipFlag) {
    val effect = getEffect(stack) ?: return
    // The description depends on the viewing player, so nothing is added without a client player.
    val entity: ClientPlayerEntity = Minecraft.getInstance().player ?: return

    effect.effect.getDescription(effect, entity.getWrapped()).forEach { string ->
      tooltip.add(StringTextComponent(TextFormatting.DARK_GREEN.toString() + string))
    }
  }

  override fun getDisplayName(stack: ItemStack): ITextComponent {
    // The effect name fills the translation key's argument; untagged stacks fall back to the
    // default name.
    return getEffect(stack)?.let { effect ->
      TranslationTextComponent(this.getTranslationKey(stack), effect.effect.name)
    } ?: super.getDisplayName(stack)
  }

  private fun getItemValue(tag: CompoundNBT, key: String) : Int {
    // If the lookup or its value is null, the result is 0.
    return ForgeRegistries.ITEMS.getValue(ResourceLocation(tag.getString(key)))?.value ?: 0
  }
  override fun getValue(stack: ItemStack): Int {
    // Integer division truncates at each step. For example, values 10, 20 and 30 sum to 60: ×9 =
    // 540, /10 = 54, ×4 doses = 216, /3 = 72. A stack with no tag is worth 0.
    return stack.tag?.let { tag ->
      val liquid = getItemValue(tag, KEY_LIQUID)
      val herb = getItemValue(tag, KEY_HERB)
      val ingredient = getItemValue(tag, KEY_INGREDIENT)

      (9 * (liquid + herb + ingredient)) / 10 * doses / 3
    } ?: 0
  }

  fun makePotion(liquid: ItemStack, herb: ItemStack, ingredient: ItemStack): ItemStack {
    // Returns EMPTY if any input lacks the data for its role.
    val liquidData = liquid.liquid ?: return ItemStack.EMPTY
    val herbData = herb.herb ?: return ItemStack.EMPTY
    val ingredientData = ingredient.ingredient ?: return ItemStack.EMPTY

    val potion = makePotion(liquidData, herbData, ingredientData)
    val tag = potion.orCreateTag

    // These names are written after the effect keys and are only read back by getValue.
    tag.setItem(KEY_LIQUID, liquid)
    tag.setItem(KEY_HERB, herb)
    tag.setItem(KEY_INGREDIENT, ingredient)

    return potion
  }

  private fun CompoundNBT.setItem(key: String, stack: ItemStack) {
    // Stores the registry name as text, which getItemValue parses back through ResourceLocation.
    this.putString(key, "${stack.item.registryName}")
  }

  /**
   * Liquid and herb supply the potency, and the ingredient supplies only the effect.
   */
  private fun makePotion(liquid: PotionMixin, herb: PotionMixin, ingredient: PotionIngredient): ItemStack {
    val liquidColor = liquid.color
    val herbColor = herb.color
    val ingrColor = ingredient.color

    val r = getComponent(liquidColor, herbColor, ingrColor, 16)
    val g = getComponent(liquidColor, herbColor, ingrColor, 8)
    val b = getComponent(liquidColor, herbColor, ingrColor, 0)

    // Each channel is at most 255, so the shifted sum packs as 0xRRGGBB without overlap.
    val color = (r shl 16) + (g shl 8) + b

    val effect = ingredient.potionEffect
    val staticP = liquid.staticPotency + herb.staticPotency
    val dynamicP = liquid.dynamicPotency + herb.dynamicPotency

    return makePotion(effect, color, staticP, dynamicP)
  }

  private fun makePotion(effect: PotionEffect, color: Int, staticPotency: Int, dynamicPotency: Double): ItemStack {
    val potion = ItemStack(this)
    val tag = potion.orCreateTag

    tag.putString(KEY_EFFECT, effect.id)
    tag.putInt(KEY_COLOR, color)
    tag.putInt(KEY_STATIC_POTENCY, staticPotency)
    tag.putDouble(KEY_DYNAMIC_POTENCY, dynamicPotency)

    return potion
  }

  // Weighted average of one colour channel of the three components
  private fun getComponent(liquidColor: Int, herbColor: Int, ingrColor: Int, shift: Int): Int {
    // For example, red channels of 0xFF, 0x00 and 0x80 give (2×255 + 1×0 + 5×128) / 8 = 1150 / 8 =
    // 143.
    return (COMPONENT_LIQUID * ((liquidColor shr shift) and 0xFF) +
            COMPONENT_HERB * ((herbColor shr shift) and 0xFF) +
            COMPONENT_INGREDIENT * (((ingrColor shr shift) and 0xFF))) / COMPONENT_TOTAL
  }
}
