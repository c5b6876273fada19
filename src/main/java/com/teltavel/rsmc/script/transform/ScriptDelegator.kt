package com.teltavel.rsmc.script.transform

import com.teltavel.rsmc.script.provider.InvocableScript

// Turns a plugin script into the typed script object its content uses.
fun interface ScriptDelegator<T> {
    fun delegate(script: InvocableScript): T
}
