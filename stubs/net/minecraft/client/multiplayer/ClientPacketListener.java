// Stand-in of the game's class: the server is not rebuilt, so a command is printed, not sent.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    public void sendCommand(String command) {
        System.out.println("to server: " + command);
    }
}
