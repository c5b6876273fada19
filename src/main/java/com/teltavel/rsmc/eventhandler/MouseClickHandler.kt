/*
 * An object with no members; it holds no state and handles nothing.
 */
package com.teltavel.rsmc.eventhandler

object MouseClickHandler
