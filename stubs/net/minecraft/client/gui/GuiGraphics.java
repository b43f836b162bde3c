// Stand-in of the game's renderer: prints what it would draw, with its position.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public void drawString(Font font, String text, int x, int y, int color) {
        System.out.println("[" + x + "," + y + "] " + text);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x, y, color);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        System.out.println("[" + x1 + "," + y1 + " to " + x2 + "," + y2 + "] fill");
    }

    /**
     * Clips nothing in this stub; the game's GuiGraphics clips drawing here.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
    }

    public void disableScissor() {
    }
}
