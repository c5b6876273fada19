/*
 * Registers construction data for a fixed list of vanilla blocks and one library block by calling
 * addConstruction with a required level, experience, a power value, a category string and a prefab
 * flag. Most numbers are not written out but derived from a tier value. addBlock handles one block
 * with a multiplier on experience and power. addBlockSet handles a full block with its slab,
 * stairs and optional wall, using fixed ratios. postInit is the only entry point and keeps no
 * state between calls.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.skill.construction.addConstruction
import net.minecraft.block.Block
import net.minecraft.block.Blocks
import kotlin.math.ceil

object ConstructionInit {

    /**
     * These strings are passed to addConstruction unchanged; several brick variants from different
     * stone families share CATEGORY_BRICK.
     */
    private const val CATEGORY_STONE = "stone"
    private const val CATEGORY_BRICK = "brick"
    private const val CATEGORY_SANDSTONE = "sandstone"
    private const val CATEGORY_PRISMARINE = "prismarine"
    private const val CATEGORY_NETHER = "nether"
    private const val CATEGORY_END = "end"

    fun postInit() {
        // This block is registered with literal values, but they match what addBlock gives for
        // tier 1 with multiplier 1: level 0, experience 10, power 2, with prefab set.
        ItemLibrary.block_rune_essence.addConstruction(0, 10.0, CATEGORY_STONE, 2, true)

        // Cobblestone, andesite, diorite, granite
        addBlockSet(Blocks.field_150347_e, Blocks.field_196646_bz, Blocks.field_196659_cl, 1.0, CATEGORY_STONE, Blocks.field_150463_bK)
        addBlockSet(Blocks.field_196656_g, Blocks.field_222455_ls, Blocks.field_222442_lf, 1.0, CATEGORY_STONE, Blocks.field_222415_lD)
        addBlockSet(Blocks.field_196654_e, Blocks.field_222458_lv, Blocks.field_222445_li, 1.0, CATEGORY_STONE, Blocks.field_222419_lH)
        addBlockSet(Blocks.field_196650_c, Blocks.field_222454_lr, Blocks.field_222441_le, 1.0, CATEGORY_STONE, Blocks.field_222412_lA)

        // Mossy cobblestone, stone, smooth stone
        addBlockSet(Blocks.field_150341_Y, Blocks.field_222450_ln, Blocks.field_222411_kZ, 1.2, CATEGORY_STONE, Blocks.field_196723_eg)
        // No wall is passed, so wall stays null and only the full block, slab and stairs are
        // registered.
        addBlockSet(Blocks.field_150348_b, Blocks.field_150333_U, Blocks.field_222438_lb, 1.2, CATEGORY_STONE)
        addBlock(Blocks.field_196579_bG, 1.2, 1.0, CATEGORY_STONE, true)
        // A 0.5 multiplier halves experience and power but not level: tier 1.2 gives experience
        // 12.6 * 0.5 = 6.3 and power ceil(2.4 * 0.5) = 2.
        addBlock(Blocks.field_222401_hJ, 1.2, 0.5, CATEGORY_STONE, false)

        // Polished andesite, diorite, granite
        addBlockSet(Blocks.field_196657_h, Blocks.field_222457_lu, Blocks.field_222444_lh, 1.5, CATEGORY_STONE)
        addBlockSet(Blocks.field_196655_f, Blocks.field_222449_lm, Blocks.field_222410_kY, 1.5, CATEGORY_STONE)
        addBlockSet(Blocks.field_196652_d, Blocks.field_222446_lj, Blocks.field_222407_kV, 1.5, CATEGORY_STONE)

        // Stone bricks
        addBlockSet(Blocks.field_196696_di, Blocks.field_196573_bB, Blocks.field_150390_bg, 2.0, CATEGORY_BRICK, Blocks.field_222413_lB)
        addBlockSet(Blocks.field_196698_dj, Blocks.field_222448_ll, Blocks.field_222409_kX, 2.0, CATEGORY_BRICK, Blocks.field_222462_lz)
        addBlock(Blocks.field_196700_dk, 2.0, 1.0, CATEGORY_BRICK, true)
        addBlock(Blocks.field_196702_dl, 2.0, 1.0, CATEGORY_BRICK, true)

        // Sandstone
        addBlockSet(Blocks.field_150322_A, Blocks.field_196640_bx, Blocks.field_150372_bz, 2.0, CATEGORY_SANDSTONE, Blocks.field_222417_lF)
        addBlock(Blocks.field_196583_aj, 2.0, 1.0, CATEGORY_SANDSTONE, true)
        addBlock(Blocks.field_196585_ak, 2.0, 1.0, CATEGORY_SANDSTONE, true)
        addBlock(Blocks.field_222402_hL, 2.0, 0.5, CATEGORY_SANDSTONE, false)
        addBlockSet(Blocks.field_180395_cM, Blocks.field_196578_bE, Blocks.field_180396_cN, 2.0, CATEGORY_SANDSTONE, Blocks.field_222461_ly)
        addBlock(Blocks.field_196798_hA, 2.0, 1.0, CATEGORY_SANDSTONE, true)
        addBlock(Blocks.field_196799_hB, 2.0, 1.0, CATEGORY_SANDSTONE, true)
        addBlock(Blocks.field_222403_hT, 2.0, 0.5, CATEGORY_SANDSTONE, false)
        addBlockSet(Blocks.field_196580_bH, Blocks.field_222452_lp, Blocks.field_222439_lc, 2.5, CATEGORY_SANDSTONE)
        addBlockSet(Blocks.field_196582_bJ, Blocks.field_222447_lk, Blocks.field_222408_kW, 2.5, CATEGORY_SANDSTONE)

        // Prismarine and bricks
        addBlockSet(Blocks.field_180397_cI, Blocks.field_203200_bP, Blocks.field_203210_he, 2.5, CATEGORY_PRISMARINE, Blocks.field_222460_lx)
        addBlockSet(Blocks.field_196584_bK, Blocks.field_196571_bA, Blocks.field_150389_bf, 3.0, CATEGORY_BRICK, Blocks.field_222459_lw)
        addBlockSet(Blocks.field_196779_gQ, Blocks.field_203201_bQ, Blocks.field_203211_hf, 3.0, CATEGORY_PRISMARINE)
        addBlockSet(Blocks.field_196781_gR, Blocks.field_203202_bR, Blocks.field_203212_hg, 3.0, CATEGORY_PRISMARINE)

        // Nether
        addBlockSet(Blocks.field_150371_ca, Blocks.field_196576_bD, Blocks.field_150370_cb, 4.0, CATEGORY_NETHER)
        addBlock(Blocks.field_196770_fj, 4.0, 1.0, CATEGORY_NETHER, false)
        addBlock(Blocks.field_196772_fk, 4.0, 1.0, CATEGORY_NETHER, true)
        addBlockSet(Blocks.field_196581_bI, Blocks.field_222453_lq, Blocks.field_222440_ld, 4.0, CATEGORY_NETHER)
        addBlockSet(Blocks.field_196653_dH, Blocks.field_196575_bC, Blocks.field_150387_bl, 4.0, CATEGORY_BRICK, Blocks.field_222414_lC)
        // At tier 4 this multiplier turns experience 70 into about 93.3 and power 8 into
        // ceil(10.67) = 11.
        addBlock(Blocks.field_150386_bk, 4.0, 1.3333333333333333, CATEGORY_BRICK, false)
        addBlockSet(Blocks.field_196817_hS, Blocks.field_222456_lt, Blocks.field_222443_lg, 4.0, CATEGORY_BRICK, Blocks.field_222416_lE)

        // End
        addBlock(Blocks.field_150377_bs, 5.0, 1.0, CATEGORY_END, true)
        addBlockSet(Blocks.field_196806_hJ, Blocks.field_222451_lo, Blocks.field_222437_la, 5.0, CATEGORY_BRICK, Blocks.field_222418_lG)
        addBlockSet(Blocks.field_185767_cT, Blocks.field_185771_cX, Blocks.field_185769_cV, 6.0, CATEGORY_END)
        addBlock(Blocks.field_185768_cU, 6.0, 1.0, CATEGORY_END, false)
    }

    /**
     * Registers a single block, scaling experience and power by multiplier while level depends
     * only on the tier. Level truncates toward zero, so tier 2.5 gives 22 and tier 4 gives 45.
     */
    private fun addBlock(
            main: Block,
            tierValue: Double,
            multiplier: Double,
            category: String,
            prefab: Boolean
    ) {
        // Required level grows by 15 per tier above 1
        val level = ((tierValue - 1) * 15).toInt()
        // Equals tier * (5 * tier + 15) / 2, so tier 2 gives 25 and tier 5 gives 100.
        val exp = (5 * tierValue + 15) * tierValue * 0.5
        val power = 2 * tierValue
        // Power is rounded up only after the multiplier is applied, so a fractional result moves
        // to the next whole number rather than being cut off.
        main.addConstruction(level, exp * multiplier, category, ceil(power * multiplier).toInt(), prefab)
    }

    /**
     * Registers a full block and its shaped variants at one tier, all with the same level and
     * category. Only the variants pass prefab as false.
     */
    private fun addBlockSet(
            main: Block,
            slab: Block,
            stairs: Block,
            tierValue: Double,
            category: String,
            wall: Block? = null
    ) {
        // Required level grows by 15 per tier above 1
        val level = ((tierValue - 1) * 15).toInt()
        val exp = (5 * tierValue + 15) * tierValue * 0.5
        val power = 2 * tierValue
        // The prefab argument is left out here, so the full block gets whatever default
        // addConstruction declares, while the variants below pass false.
        main.addConstruction(level, exp, category, ceil(power).toInt())
        // Slabs cost half of the full block, stairs one and a half
        slab.addConstruction(level, exp * 0.5, category, ceil(power * 0.5).toInt(), false)
        // At tier 2 the full block gets experience 25 and power 4, the slab 12.5 and 2, and the
        // stairs 37.5 and 6.
        stairs.addConstruction(level, exp * 1.5, category, ceil(power * 1.5).toInt(), false)
        if (wall != null) {
            // A wall gets the same experience and power as the full block.
            wall.addConstruction(level, exp, category, ceil(power).toInt(), false)
        }
    }
}
