/*
 * Holds the player-owned-house dimension, built by a factory that creates
 * PlayerOwnedHouseDimension and queued through pre when the object initializes; the ModDimension
 * registry event goes to the inherited onRegister.
 */
package com.teltavel.rsmc.library.dimension

import com.teltavel.rsmc.library.Library
import com.teltavel.rsmc.library.pre
import com.teltavel.rsmc.world.poh.PlayerOwnedHouseDimension

import net.minecraftforge.common.ModDimension
import net.minecraftforge.event.RegistryEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

object DimensionLibrary : Library<ModDimension>() {

    val dimension_player_owned_house = FactorizedModDimension { world, type ->
        PlayerOwnedHouseDimension(world, type)
    }.pre("dimension_player_owned_house")


    @SubscribeEvent
    fun onRegisterDimensions(event: RegistryEvent.Register<ModDimension>) {
        super.onRegister(event)
    }
}
