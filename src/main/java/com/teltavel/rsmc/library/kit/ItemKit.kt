package com.teltavel.rsmc.library.kit

/**
 * A set of blocks and items made from one material. The weight makes higher tiers rarer in weighted picks.
 */
abstract class ItemKit(val materialName: String, val weight: Float) {
    open fun postInit() {}

    open fun mapValues() {}
}
