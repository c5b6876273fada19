/*
 * Default slayer monster hook whose attemptAttack returns null; script-backed subclasses override
 * it to return a result.
 */
package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.wrapped.BooleanMessageResult

open class SlayerMonsterScript {
    open fun attemptAttack(attacker: EntityWrapper, victim: EntityWrapper, world: WorldWrapper): BooleanMessageResult? = null
}
