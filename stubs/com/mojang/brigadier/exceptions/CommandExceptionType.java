// Stand-in for com.mojang.brigadier.exceptions.CommandExceptionType (Brigadier): identifies which kind of error an exception is.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
