// Stand-in of the game's class.
package net.minecraft.client.gui;

public class Font {
}
