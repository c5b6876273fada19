/*
 * Runs a timed fire block that counts remainingBurnTime down each tick and pushes its state to
 * clients. When the count reaches zero on the server, the block is replaced with
 * Blocks.field_150350_a and the tile entity is removed. One Items.field_196155_l then goes to the
 * owner, or is dropped above the block if the owner is not loaded. On the client, the same tick
 * spawns particles whose mix follows the fraction of burn time left. Burn times and the owner
 * travel in the saved compound, which is also the update tag and the packet payload.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.library.tileentity.TileEntityLibrary
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import java.util.UUID
import kotlin.math.min
import net.minecraft.block.Blocks
import net.minecraft.entity.LivingEntity
import net.minecraft.entity.item.ItemEntity
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.item.ItemStack
import net.minecraft.item.Items
import net.minecraft.nbt.CompoundNBT
import net.minecraft.network.NetworkManager
import net.minecraft.network.play.server.SUpdateTileEntityPacket
import net.minecraft.particles.IParticleData
import net.minecraft.particles.ParticleTypes
import net.minecraft.tileentity.ITickableTileEntity
import net.minecraft.tileentity.TileEntity
import net.minecraft.world.World

class TileEntityFire : TileEntity(TileEntityLibrary.tile_entity_fire), ITickableTileEntity {
    private var ownerUUID: UUID? = null

    /**
     * Remaining burn time
     */
    var remainingBurnTime: Int = 0

    /**
     * The original burn time assigned, used to scale the particle types
     */
    var defaultBurnTime = 0

    private val particles = 3 // How many to spawn at once

    /**
     * The decrement runs before the check, so after startBurning(100) the server finishes on the
     * 100th tick; without this call the first tick drops the time to -1 and the fire finishes at
     * once.
     */
    fun startBurning(burnTime: Int) {
        defaultBurnTime = burnTime
        remainingBurnTime = burnTime
    }

    fun setOwner(owner: LivingEntity) {
        ownerUUID = owner.func_110124_au()
    }

    override fun func_189515_b(nbt: CompoundNBT): CompoundNBT {
        nbt.func_74768_a("defaultTime", defaultBurnTime)
        nbt.func_74768_a("burnTime", remainingBurnTime)

        // An unset owner is written as the text "null", which the read treats as no owner.
        nbt.func_74778_a("ownerUUID", ownerUUID.toString())

        return super.func_189515_b(nbt)
    }

    override fun func_145839_a(nbt: CompoundNBT) {
        super.func_145839_a(nbt)

        defaultBurnTime = nbt.func_74762_e("defaultTime")
        remainingBurnTime = nbt.func_74762_e("burnTime")

        val ownerUUIDString = nbt.func_74779_i("ownerUUID")
        if (ownerUUIDString != "null") {
            ownerUUID = UUID.fromString(ownerUUIDString)
        }
    }

    private fun updateEntity(world: World) {
        // Also counts down on the client, where each sync packet replaces the value.
        remainingBurnTime--

        // Sync block to clients
        func_70296_d()
        world.func_184138_a(this.field_174879_c, func_195044_w(), func_195044_w(), 2)

        // Only finish burning on the server
        if (remainingBurnTime > 0) return
        // The client returns here, so block removal and the item happen only on the server.
        if (world.field_72995_K) return

        val amount = 1
        val pos = field_174879_c
        world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 2)
        // The block is replaced first, then the tile entity at the same position is removed.
        world.func_175713_t(this.field_174879_c)

        val stack = ItemStack(Items.field_196155_l, amount)
        // When no owner is found, the stack is dropped as an entity at the block's corner
        // coordinates, one block up.
        if (!giveItemToPlayer(world, stack)) {
            val x = pos.func_177958_n().toDouble()
            val y: Double = pos.func_177956_o().toDouble() + 1.0
            val z = pos.func_177952_p().toDouble()
            world.func_217376_c(ItemEntity(world, x, y, z, stack))
        }
    }

    /**
     * @return Whether the user exists
     */
    private fun giveItemToPlayer(world: World, stack: ItemStack): Boolean {
        val uuid = ownerUUID ?: return false

        val player: PlayerEntity = world.func_217371_b(uuid) ?: return false

        // Returns true once the owner is loaded, whatever addItem does with the stack, so no drop
        // happens then.
        val inv = PlayerInventoryManager(player)
        inv.addItem(stack)

        return true
    }

    override fun func_73660_a() {
        val world = field_145850_b ?: return

        // Handle logic
        updateEntity(world)

        // Handle particles, on client
        particles(world)
    }

    private fun particle(world: World, type: IParticleData) {
        // The radius is uniform in [0, 0.25) at a random angle around the block centre, and the
        // height is 0.75 - 10r², so 0.75 at the centre and 0.125 at r = 0.25, a dome.
        val radius = 0.25 * world.field_73012_v.nextDouble()
        val angle = 2 * Math.PI * world.field_73012_v.nextDouble()
        val xOffset = radius * Math.cos(angle)
        val zOffset = radius * Math.sin(angle)
        val yOffset = 0.75 - radius * radius * 10

        val x = field_174879_c.func_177958_n().toDouble() + 0.5 + xOffset
        val y: Double = field_174879_c.func_177956_o().toDouble() + yOffset
        val z = field_174879_c.func_177952_p().toDouble() + 0.5 + zOffset

        world.func_195594_a(type, x, y, z, 0.0, 0.0, 0.0)
    }

    private fun particles(world: World) {
        if (!world.field_72995_K) return // Don't spawn particles on server

        // The fraction of burn time left, capped at 1, e.g. 50 of 200 gives 0.25. If both times
        // are 0 the quotient is NaN, every comparison is false and only field_197601_L spawns.
        val fireChance = min(remainingBurnTime / defaultBurnTime.toDouble(), 1.0)

        for (i in 0 until this.particles) {
            // Each particle is field_197631_x with probability fireChance, otherwise
            // field_197601_L.
            val type = if (world.field_73012_v.nextDouble() < fireChance) ParticleTypes.field_197631_x else ParticleTypes.field_197601_L
            particle(world, type)
        }
    }

    /**
     * handleUpdateTag and onDataPacket feed this compound back into the read method, so clients
     * get the burn times and owner.
     */
    override fun func_189517_E_(): CompoundNBT {
        return this.func_189515_b(CompoundNBT())
    }

    override fun handleUpdateTag(tag: CompoundNBT) {
        this.func_145839_a(tag)
    }

    override fun func_189518_D_(): SUpdateTileEntityPacket? {
        return SUpdateTileEntityPacket(this.field_174879_c, 0, this.func_189517_E_())
    }

    override fun onDataPacket(net: NetworkManager, pkt: SUpdateTileEntityPacket) {
        this.func_145839_a(pkt.func_148857_g())
    }
}
