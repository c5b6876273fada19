package com.teltavel.rsmc.skill.farming.health

object PlantHealths {
    val healthy = PlantHealth("healthy")
    val diseased = PlantHealth("diseased")
    val dead = PlantHealth("dead")
    // Only a notice: the plant is in the wrong conditions
    val conditions = PlantHealth("conditions")

    private val all = listOf(healthy, diseased, dead, conditions)

    fun get(name: String): PlantHealth = all.firstOrNull { it.name == name } ?: healthy
}
