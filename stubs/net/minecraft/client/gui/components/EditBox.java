// Stand-in of the game's text box: typing appends, Backspace deletes, each change tells the responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder = value -> {};

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setBordered(boolean bordered) {
    }

    public void setTextColor(int color) {
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public boolean charTyped(char codePoint, int modifiers) {
        if (!isFocused()) return false;
        if (value.length() < maxLength) change(value + codePoint);
        return true;
    }

    /**
     * Handles only Backspace, always at the end; the game's box deletes at its cursor and also
     * handles Delete and the arrow keys.
     */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!isFocused() || keyCode != GLFW.GLFW_KEY_BACKSPACE) return false;
        if (!value.isEmpty()) change(value.substring(0, value.length() - 1));
        return true;
    }

    private void change(String value) {
        this.value = value;
        responder.accept(value);
    }

    @Override
    protected String label() {
        return value;
    }
}
