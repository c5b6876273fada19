/*
 * Classifies a player by their current dimension. The result is NOT_POH unless the dimension has
 * the player-owned-house mod type and a registry name. Otherwise it is OWNER when func_110623_a,
 * stripped of poh/, equals the player's func_110124_au string, and NOT_OWNER if not.
 */
package com.teltavel.rsmc.world.poh

import com.teltavel.rsmc.library.dimension.DimensionLibrary
import net.minecraft.entity.player.PlayerEntity

enum class POHStatus
{
  OWNER,
  NOT_OWNER,
  NOT_POH;

  companion object
  {
    fun getPOHStatus(player: PlayerEntity): POHStatus {
      val dimension = player.field_71093_bK

      if (dimension.modType != DimensionLibrary.dimension_player_owned_house)
        return NOT_POH

      val resource = dimension.registryName ?: return NOT_POH
      val ownerUUID = resource.func_110623_a()?.removePrefix("poh/") ?: return NOT_POH
      val entityUUID = player.func_110124_au().toString()
      return if (ownerUUID == entityUUID) OWNER else NOT_OWNER
    }
  }
}
