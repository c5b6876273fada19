package com.teltavel.rsmc

import com.google.gson.JsonObject

/** Builds a JSON object with [block]. */
fun jsonObject(block: JsonObject.() -> Unit): JsonObject = JsonObject().apply(block)
