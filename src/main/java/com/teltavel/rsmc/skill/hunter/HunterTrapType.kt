package com.teltavel.rsmc.skill.hunter

/**
 * @param id the trap's part of the guide keys, guide.hunter.<id>.*
 * @param baseFailChance chance the trap collapses before catching anything, with no hunter mastery
 * @param lowFailChance the same chance at full mastery
 */
enum class HunterTrapType(val id: String, val baseFailChance: Double, val lowFailChance: Double) {
    /**
     * The fail chance falls from 0.5 without mastery to 0.05 at full mastery.
     */
    DEADFALL("deadfall", 0.5, 0.05),
    BIRD_SNARE("bird_snare", 0.4, 0.05)
}
