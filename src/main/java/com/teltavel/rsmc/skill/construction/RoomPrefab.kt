/*
 * Builds a square, hollow, six-block-tall room out of a chosen building block. getResult reads the
 * size, material and nail stacks at indices 51, 49 and 50 and checks that indices 0 to 48 hold
 * enough material and nails. If so, it stores the size and the material's registry name in NBT.
 * onRecipeCompleted then removes those amounts from the same indices. applyPrefab later reads the
 * NBT back to clear the space, place the floor, ceiling and walls, and carve four doorways.
 */
package com.teltavel.rsmc.skill.construction

import com.teltavel.rsmc.item.placeRequirement
import net.minecraft.block.Blocks
import net.minecraft.client.util.ITooltipFlag
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.inventory.IInventory
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.nbt.CompoundNBT
import net.minecraft.util.Direction
import net.minecraft.util.ResourceLocation
import net.minecraft.util.math.BlockPos
import net.minecraft.util.text.ITextComponent
import net.minecraft.util.text.TranslationTextComponent
import net.minecraft.world.World
import net.minecraftforge.registries.ForgeRegistries
import kotlin.math.min

object RoomPrefab : Prefab {

    /**
     * Rows 0 to 5 are cleared. The floor is at 0, the walls fill 1 to 4 and the ceiling is at 5.
     */
    private const val HEIGHT = 6
    private const val WALL_HEIGHT = HEIGHT - 2
    private const val CEIL_HEIGHT = HEIGHT - 1

    override val id = "room"

    private const val KEY_ROOM_SIZE = "roomSize"
    private const val KEY_MATERIAL = "material"

    override fun addInformation(data: CompoundNBT, tooltip: MutableList<ITextComponent>, flag: ITooltipFlag) {
        // If the stored name is not a registered block, no tooltip lines are added.
        val block = ForgeRegistries.BLOCKS.getValue(ResourceLocation(data.func_74779_i(KEY_MATERIAL))) ?: return

        tooltip.add(TranslationTextComponent("tooltip.prefab.material", block.func_200291_n()))
        tooltip.add(TranslationTextComponent("tooltip.prefab.size", data.func_74762_e(KEY_ROOM_SIZE)))
    }

    /**
     * Even sizes get a two-wide door and odd sizes a one-wide door, e.g. size 4 gives 2 and size 5
     * gives 1.
     */
    private fun getDoorSize(roomSize: Int): Int {
        return 2 - (roomSize % 2)
    }

    /**
     * Counts floor plus ceiling, then four wall layers of the perimeter minus four doors. For size
     * 4 that is 32 + (12 - 4) * 4 = 64; for size 5 it is 50 + 14 * 4 = 106.
     */
    private fun getMaterialsRequired(roomSize: Int): Int {
        val ceilingsAndFloors = roomSize * roomSize * 2
        val actualWallBlocks = ((roomSize - 1) * 4 - getDoorSize(roomSize) * 2) * 4
        return ceilingsAndFloors + actualWallBlocks
    }

    override fun getResult(inventory: IInventory, player: PlayerEntity): PrefabResult? {
        // The value read from index 51 is used directly as the room's side length, so below 4
        // there is no result.
        val sizeStack = inventory.func_70301_a(6 + 9 * 5)

        val itemCount = sizeStack.func_190916_E()

        if(itemCount < 4)
            return null

        val materialStack = inventory.func_70301_a(4 + 9 * 5) //Building material
        val nailStack = inventory.func_70301_a(5 + 9 * 5) //Nails

        val building = materialStack.func_77973_b()
        val nail = nailStack.func_77973_b()

        val mat = getConstruction(building)

        if(mat == null || !mat.prefabBlock)
            return null

        val requirements = building.placeRequirement ?: return null

        if(!requirements.canAccess(player))
            return null

        val nailsPerBlock = mat.getNailCount(nail) ?: return null
        val requiredMaterial = getMaterialsRequired(itemCount)
        // Nails scale with the block count, e.g. 64 blocks at 2 nails each need 128 nails.
        val requiredNails = requiredMaterial * nailsPerBlock

        var materials = 0
        var nails = 0

        // Only indices 0 to 48 are totalled, so the stacks at 49 to 51 that pick the recipe are
        // not counted as supply.
        for(i in 0 until 4 + 9 * 5) {
            val stack = inventory.func_70301_a(i)
            val item = stack.func_77973_b()

            if(item == building)
                materials += stack.func_190916_E()

            if(item == nail)
                nails += stack.func_190916_E()
        }

        if(materials < requiredMaterial || nails < requiredNails)
            return null

        val data = CompoundNBT()
        data.func_74768_a(KEY_ROOM_SIZE, itemCount)
        data.func_74778_a(KEY_MATERIAL, building.registryName.toString())

        // The craft time is the block count times the material's craftTime.
        return PrefabResult(this, data, requiredMaterial * mat.craftTime)
    }

    override fun applyPrefab(world: World, pos: BlockPos, player: PlayerEntity, data: CompoundNBT): Boolean {
        val block = ForgeRegistries.BLOCKS.getValue(ResourceLocation(data.func_74779_i(KEY_MATERIAL))) ?: return false

        // The material is checked again because the NBT comes from the stored data, not from the
        // inventory.
        val mat = getConstruction(block)

        if(mat == null || !mat.prefabBlock)
            return false

        val roomSize = data.func_74762_e(KEY_ROOM_SIZE)

        if(roomSize < 4) {
            return false
        }

        val blockState = block.func_176223_P()

        val facing = player.func_174811_aO()
        // When player.func_70093_af() is true, the room extends toward the opposite side of
        // facing.
        val right = if(player.func_70093_af()) facing.func_176735_f() else facing.func_176746_e()

        for(i in 0 .. roomSize - 1) {
            for(p in 0 .. roomSize - 1) {
                // facing and right are perpendicular, so each one supplies exactly one horizontal
                // axis. i steps along x and p along z, whichever way the player faces.
                val floor = pos
                        .func_177982_a((facing.func_82601_c() + right.func_82601_c()) * i, 0, (facing.func_82599_e() + right.func_82599_e()) * p)

                // The whole column is cleared through harvestBlock before anything is placed, so
                // every block it replaces goes through that path.
                for(y in 0 .. HEIGHT - 1) {
                    val off = floor.func_177981_b(y)
                    harvestBlock(world, off, player)
                }

                world.func_175656_a(floor,  blockState)
                world.func_175656_a(floor.func_177981_b(CEIL_HEIGHT), blockState)

                //Walls
                if(i == 0 || i == roomSize - 1 || p == 0 || p == roomSize - 1) {
                    for(y in 1 .. WALL_HEIGHT) {
                        world.func_175656_a(floor.func_177981_b(y), blockState)
                    }
                }
            }
        }

        val doorSize = getDoorSize(roomSize)

        // Starting one above the floor and (roomSize - 1) / 2 along right centres the opening. For
        // size 4 it covers offsets 1 and 2 of 0 to 3; for size 5 it covers offset 2.
        val doorOne = pos.func_177984_a().func_177967_a(right, (roomSize - 1) / 2)
        carveDoorway(world, doorOne, doorSize, right)

        // Moving roomSize - 1 along facing reaches the opposite wall.
        val doorTwo = doorOne.func_177967_a(facing, roomSize - 1)
        carveDoorway(world, doorTwo, doorSize, right)

        // These two doorways are carved along facing on the other pair of walls.
        val otherSide = pos.func_177984_a().func_177967_a(facing, (roomSize - 1) / 2)

        carveDoorway(world, otherSide, doorSize, facing)
        carveDoorway(world, otherSide.func_177967_a(right, roomSize - 1), doorSize, facing)

        return true
    }

    private fun carveDoorway(world: World, position: BlockPos, doorSize: Int, dir: Direction) {
        val air = Blocks.field_150350_a.func_176223_P()

        // Each doorway is doorSize wide along dir and two blocks tall.
        for(i in 0..doorSize - 1) {
            val drPos = position.func_177967_a(dir, i)
            world.func_175656_a(drPos, air)
            world.func_175656_a(drPos.func_177984_a(), air)
        }
    }

    private fun harvestBlock(world: World, pos: BlockPos, player: PlayerEntity) {
        val blockState = world.func_180495_p(pos)
        val tile = world.func_175625_s(pos)

        val block = blockState.func_177230_c()
        // The block is replaced with air first, and the state and tile captured beforehand are
        // then passed on with an empty stack.
        world.func_175656_a(pos, Blocks.field_150350_a.func_176223_P())

        block.func_180657_a(world, player, pos, blockState, tile, ItemStack.field_190927_a)
    }

    override fun onRecipeCompleted(inventory: IInventory, player: PlayerEntity) {
        val sizeStack = inventory.func_70301_a(6 + 9 * 5)
        val itemCount = sizeStack.func_190916_E()

        val materialStack = inventory.func_70301_a(4 + 9 * 5) //Building material
        val nailStack = inventory.func_70301_a(5 + 9 * 5) //Nails

        val building = materialStack.func_77973_b()
        val nail = nailStack.func_77973_b()

        val mat = getConstruction(building) ?: return

        val requirements = building.placeRequirement ?: return

        // The amounts are recomputed from the current inventory with the same formula as
        // getResult.
        var remainingMaterial = getMaterialsRequired(itemCount)
        val nailsPerBlock = mat.getNailCount(nail) ?: return

        var remainingNails = nailsPerBlock * remainingMaterial

        // Each stack can feed both counters. Once a counter reaches zero, consume leaves later
        // stacks alone.
        for(i in 0 until 4 + 9 * 5) {
            val stack = inventory.func_70301_a(i)

            remainingMaterial = consume(stack, building, remainingMaterial)
            remainingNails = consume(stack, nail, remainingNails)
        }

        requirements.applyAll(player, getMaterialsRequired(itemCount))
    }

    private fun consume(stack: ItemStack, target: Item, remaining: Int): Int {
        if(remaining <= 0 || stack.func_77973_b() != target)
            return remaining

        // For example, with 10 remaining and a stack of 64, the stack drops to 54 and 0 is
        // returned.
        val toConsume = min(stack.func_190916_E(), remaining)
        stack.func_190920_e(stack.func_190916_E() - toConsume)

        return remaining - toConsume
    }
}
