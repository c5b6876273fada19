package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.library.kit.GemItemKit
import net.minecraft.item.ItemStack

/**
 * A charm put on a piece of jewelry made with [gem].
 */
class Charm(val gem: GemItemKit, val charmBase: CharmBase) {

    /**
     * How strong the charm is on this jewelry (1.0 = 100%): a quarter more when the jewelry's gem is the charm's
     * preferred gem, and a quarter more when the jewelry is the charm's preferred kind of item.
     */
    fun getPower(source: ItemStack): Double {
        var power = 1.0
        if (gem == charmBase.preferredGem) power += 0.25
        if (source.item == charmBase.preferredItem) power += 0.25
        return power
    }
}
