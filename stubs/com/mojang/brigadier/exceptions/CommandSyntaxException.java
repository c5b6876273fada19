// Stand-in for Mojang brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException (not the real class): only what RSMC uses.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
