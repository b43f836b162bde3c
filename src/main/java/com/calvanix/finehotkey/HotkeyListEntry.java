/*
 * Provides one editable row of the list screen, wrapping an entry from the shared list with a
 * delete button, a command text box and a key button. Edits are written straight into that entry
 * and saved at once; the delete button removes the entry from both the shared list and the screen.
 * Pressing the key button sets the screen's capturingEntry to this row, after which the screen
 * feeds keys to handleKey until one is accepted or Escape cancels. Widget positions are not fixed:
 * render lays them out again each frame from the row origin the screen passes, and mouseClicked
 * relies on those positions.
 */
package com.calvanix.finehotkey;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class HotkeyListEntry {
    private final FinekeyScreen screen;
    private final HotkeyEntry data;
    /**
     * Package-visible so the screen can route keys and characters to the box and clear focus
     * across rows.
     */
    EditBox commandBox;
    private Button keyButton;
    private Button deleteButton;

    /**
     * Must equal FinekeyScreen's row height.
     */
    private static final int ROW_HEIGHT = 24;
    private static final int FIELD_HEIGHT = 16;
    private static final int DELETE_SIZE = 16;
    private static final int LEFT_PAD = 4;
    private static final int GAP = 4;

    public HotkeyListEntry(FinekeyScreen screen, HotkeyEntry data) {
        this.screen = screen;
        this.data = data;

        Minecraft mc = Minecraft.getInstance();
        commandBox = new EditBox(mc.font, 0, 0, 160, FIELD_HEIGHT, Component.literal(""));
        commandBox.setBordered(true);
        commandBox.setTextColor(0xFFFFFF);
        commandBox.setMaxLength(2048);
        commandBox.setValue(data.command);
        // Every edit in the box updates the entry and rewrites the whole config file.
        commandBox.setResponder(cmd -> {
            data.command = cmd;
            HotkeyManager.save();
        });

        // Unfocusing the text box matters: the screen's keyPressed gives a focused box first claim
        // on keys, so a focused box would swallow the key meant for capture.
        keyButton = Button.builder(Component.literal(formatKey(data.key, data.modifiers)), btn -> {
            screen.capturingEntry = this;
            keyButton.setMessage(Component.translatable("finehotkey.key.prompt"));
            commandBox.setFocused(false);
        }).bounds(0, 0, 90, FIELD_HEIGHT).build();

        deleteButton = Button.builder(Component.literal("✕"), btn -> {
            // HotkeyEntry does not override equals, so this removes this row's own entry object
            // even when another entry has identical fields.
            HotkeyManager.entries.remove(data);
            screen.removeEntry(this);
            HotkeyManager.save();
        }).bounds(0, 0, DELETE_SIZE, DELETE_SIZE).build();
    }

    public void handleKey(int keyCode, int scanCode, int modifiers) {
        // Escape cancels capture and restores the label of the binding, which stays unchanged.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            screen.capturingEntry = null;
            keyButton.setMessage(Component.literal(formatKey(data.key, data.modifiers)));
            return;
        }
        // Modifier keys alone (and the menu key) cannot be bound
        if (keyCode >= GLFW.GLFW_KEY_LEFT_SHIFT && keyCode <= GLFW.GLFW_KEY_MENU)
            return;

        // The modifier state held during the press is stored with the key: holding Ctrl while
        // pressing K stores K with GLFW_MOD_CONTROL. A rejected modifier key returns above,
        // leaving capture active.
        data.key = keyCode;
        data.modifiers = modifiers;
        screen.capturingEntry = null;
        keyButton.setMessage(Component.literal(formatKey(keyCode, modifiers)));
        HotkeyManager.save();
    }

    public void render(GuiGraphics gfx, int x, int y, int width, int mouseX, int mouseY, boolean hovered, float partialTick) {
        int bgColor = hovered ? 0x40808080 : 0x20000000;
        gfx.fill(x, y, x + width, y + ROW_HEIGHT, bgColor);

        // Controls are centred vertically: (24 - 16) / 2 = 4 px below the row top.
        int cy = y + (ROW_HEIGHT - FIELD_HEIGHT) / 2;

        deleteButton.setX(x + LEFT_PAD);
        deleteButton.setY(cy);
        deleteButton.render(gfx, mouseX, mouseY, partialTick);

        int cmdX = deleteButton.getX() + DELETE_SIZE + GAP;
        // For a 420 px row, cmdWidth = 420 - 16 - 4 - 12 - 110 = 278.
        int cmdWidth = width - DELETE_SIZE - GAP - 12 - 110;
        commandBox.setX(cmdX);
        commandBox.setY(cy);
        commandBox.setWidth(Math.max(60, cmdWidth));
        commandBox.render(gfx, mouseX, mouseY, partialTick);

        int keyX = commandBox.getX() + commandBox.getWidth() + GAP;
        // Continuing the example, keyWidth = 420 - 278 - 16 - 4 - 12 = 110, so the key button
        // spans x + 306 to x + 416, just left of the screen's scrollbar track at x + 416.
        int keyWidth = width - commandBox.getWidth() - DELETE_SIZE - GAP - 12;
        keyButton.setX(keyX);
        keyButton.setY(cy);
        keyButton.setWidth(Math.max(50, keyWidth));

        if (screen.capturingEntry == this) {
            // Outline alpha swings between 16 and 96 with a period of about 1.26 seconds (2π × 200
            // ms).
            int pulse = (int) ((Math.sin(System.currentTimeMillis() / 200.0) + 1) / 2 * 80 + 16);
            gfx.fill(keyButton.getX() - 1, keyButton.getY() - 1,
                    keyButton.getX() + keyButton.getWidth() + 1, keyButton.getY() + keyButton.getHeight() + 1,
                    0x00CC8800 | (pulse << 24));
        }

        keyButton.render(gfx, mouseX, mouseY, partialTick);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A click inside the text box focuses it; a click that no control takes leaves it
        // unfocused.
        if (commandBox.mouseClicked(mouseX, mouseY, button)) {
            commandBox.setFocused(true);
            return true;
        }
        if (keyButton.mouseClicked(mouseX, mouseY, button)) return true;
        if (deleteButton.mouseClicked(mouseX, mouseY, button)) return true;
        commandBox.setFocused(false);
        return false;
    }

    private String formatKey(int key, int mods) {
        // Modifiers are listed in the fixed order Ctrl, Alt, Shift; other modifier bits are not
        // shown. glfwGetKeyName returns a name only for printable keys, so keys such as F5 appear
        // as "Key 294".
        if (key == 0) return Component.translatable("finehotkey.key.unassigned").getString();
        StringBuilder sb = new StringBuilder();
        if ((mods & GLFW.GLFW_MOD_CONTROL) != 0) sb.append("Ctrl + ");
        if ((mods & GLFW.GLFW_MOD_ALT) != 0)     sb.append("Alt + ");
        if ((mods & GLFW.GLFW_MOD_SHIFT) != 0)   sb.append("Shift + ");
        String name = GLFW.glfwGetKeyName(key, 0);
        sb.append(name != null ? name.toUpperCase() : "Key " + key);
        return sb.toString();
    }
}
