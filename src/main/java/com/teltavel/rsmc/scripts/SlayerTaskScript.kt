/*
 * Default slayer task check that accepts every entity unless overridden.
 */
package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.scripting.EntityWrapper

open class SlayerTaskScript {
    open fun isValid(entity: EntityWrapper) = true
}
