// Stand-in of the game's class.
package net.minecraft.commands;

public class CommandSourceStack {
}
