package com.teltavel.rsmc.skill.guide

/**
 * The guide of one skill: its entries by category (a lang key), in the order the categories were first used.
 */
class SkillGuide {
    private val guides = LinkedHashMap<String, MutableList<Guide>>()

    val categories: List<String>
        get() = guides.keys.toList()

    fun addGuide(guide: Guide, category: String) {
        guides.getOrPut(category) { ArrayList() } += guide
    }

    fun removeGuide(guide: Guide, category: String) {
        val list = guides[category] ?: return
        list -= guide
        if (list.isEmpty()) guides.remove(category)
    }

    /**
     * The entries of a category, lowest level first.
     */
    fun getGuides(category: String): List<Guide> = guides[category].orEmpty().sortedBy { it.level }
}
