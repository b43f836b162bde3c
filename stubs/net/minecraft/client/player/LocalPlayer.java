// Stand-in of the game's class.
package net.minecraft.client.player;

public class LocalPlayer {
}
