package com.teltavel.rsmc.script.provider

import javax.script.Invocable

// A script evaluated by Nashorn whose top-level functions are the hooks.
class InvocableScript(private val invocable: Invocable) {
    // Every hook is optional: a script without the function answers null
    fun invoke(name: String, vararg args: Any): Any? = try {
        invocable.invokeFunction(name, *args)
    } catch (e: NoSuchMethodException) {
        null
    }
}
