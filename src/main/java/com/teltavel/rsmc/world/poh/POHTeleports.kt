/*
 * Moves players between a per-player house dimension and the overworld. teleportToPOH looks up or
 * registers a dimension keyed by the player's UUID and stores the player's current position in
 * their rsmc data. It then places the teleporter block at the origin and swaps the world's
 * Teleporter field, through reflection, for an anonymous subclass before moving the player.
 * teleportToOverworld reads that stored position back, so it relies on an earlier teleportToPOH
 * call. kickPlayers sends the players sharing the caller's house dimension back through
 * teleportToOverworld.
 */
package com.teltavel.rsmc.world.poh

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.dimension.DimensionLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import io.netty.buffer.Unpooled
import java.lang.reflect.Field
import java.util.UUID
import net.minecraft.entity.Entity
import net.minecraft.entity.player.PlayerEntity
import net.minecraft.network.PacketBuffer
import net.minecraft.util.ResourceLocation
import net.minecraft.util.math.BlockPos
import net.minecraft.world.Teleporter
import net.minecraft.world.dimension.DimensionType
import net.minecraft.world.server.ServerWorld
import net.minecraftforge.common.DimensionManager

object POHTeleports
{
  fun teleportToPOH(player: PlayerEntity) {

    // load the player's POH
    val uuid = player.func_110124_au()
    // Repeat calls with the same UUID reuse the dimension already registered under that name, so
    // each player keeps one house.
    val pohDimension = getPOHDimension(uuid)
    val world = DimensionManager.getWorld(player.func_184102_h(), pohDimension, false, true) ?: return

    // save the position of the player before teleporting
    val data = player.rsmc
    data.homePortalPosition = player.func_213303_ch()

    // setup the POH portal blocks
    val pos = BlockPos(0, 64, 0)
    world.func_175656_a(pos, ItemLibrary.block_poh_teleporter.func_176223_P())

    world.func_72912_H().func_176143_a(pos)
    world.func_72891_a(false, false)

    // replace the world's teleporter with one that builds no portal
    use(findField(ServerWorld::class.java, Teleporter::class.java)) {
      // Unlike in teleportToOverworld, this replacement teleporter stays on the world after the
      // move.
      it.set(world, object : Teleporter(world) {
        override fun func_222268_a(entity: Entity, yaw: Float) = true
      })
    }

    val serverWorld = player.func_212321_a(pohDimension) ?: return

    // place the player at a random spot near the portal
    world.func_217376_c(serverWorld)
    // nextDouble lies in [0, 1), so each coordinate falls in [0, 8); a draw of 0.5 gives 4.0, near
    // the portal block at the origin.
    val spawnX = player.func_70681_au().nextDouble()/2.0*16.0
    val spawnZ = player.func_70681_au().nextDouble()/2.0*16.0

    // Y is 65, one above the portal block placed at y 64.
    serverWorld.func_70634_a(spawnX, 65.0, spawnZ)
  }

  fun teleportToOverworld(player: PlayerEntity) {
    val world = DimensionManager.getWorld(player.func_184102_h(), DimensionType.field_223227_a_, false, true) ?: return

    // swap in a portal-less teleporter for the move, then restore the original
    val oldTeleporter = world.func_85176_s()
    // Looked up once and reused for both the swap and the restore.
    val teleporterField = findField(ServerWorld::class.java, Teleporter::class.java)
    use(teleporterField) {
      it.set(world, object : Teleporter(world) {
        override fun func_222268_a(entity: Entity, yaw: Float) = true
      })
    }
    val overworld = player.func_212321_a(DimensionType.field_223227_a_)
    // The restore runs before the null check, so the original teleporter is put back even when the
    // move returns null.
    use(teleporterField) { it.set(world, oldTeleporter) }
    if (overworld == null)
      return

    world.func_217376_c(overworld)

    val home = player.rsmc.homePortalPosition
    overworld.func_70634_a(home.field_72450_a, home.field_72448_b, home.field_72449_c)
  }

  fun kickPlayers(player: PlayerEntity, kickAll: Boolean) {
    val dimensionType = player.field_71093_bK
    if (dimensionType.modType != DimensionLibrary.dimension_player_owned_house)
      return

    val server = player.func_184102_h()
    if (server != null) for (other in server.func_184103_al().func_181057_v()) {
      // With kickAll false the caller is skipped by UUID; with true the caller is sent out too.
      if (!kickAll && other.func_110124_au() == player.func_110124_au())
        continue

      if (other.field_71093_bK == dimensionType)
        teleportToOverworld(other)
    }
  }

  private fun getPOHDimension(uuid: UUID): DimensionType {
    val registry = DimensionManager.getRegistry()
    // Each UUID maps to its own location under the rsmc namespace, such as "poh/<uuid>".
    val location = ResourceLocation("rsmc", "poh/${uuid}")
    val optional = registry.func_218349_b(location)

    if (optional.isPresent)
      return optional.get()

    return DimensionManager.registerDimension(
        location,
        DimensionLibrary.dimension_player_owned_house,
        PacketBuffer(Unpooled.buffer()),
        true
    )
  }

  private fun findField(clazz: Class<*>, target: Class<*>): Field {
    // Only fields declared directly on clazz are searched, and the type must equal target exactly;
    // the first match wins.
    for (field in clazz.declaredFields)
      if (field.type == target)
        return field

    throw NoSuchFieldException("no field of type $target in $clazz")
  }

  private fun <R> use(field: Field, block: (Field) -> R): R {
    val wasAccessible = field.isAccessible
    field.isAccessible = true

    val ret = block(field)

    // Puts back the accessibility flag seen before the call, so callers leave the field as they
    // found it.
    field.isAccessible = wasAccessible
    return ret
  }
}
