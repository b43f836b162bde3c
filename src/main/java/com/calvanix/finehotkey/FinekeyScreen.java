/*
 * Lists every HotkeyManager entry as a scrollable row of HotkeyListEntry controls, and lets the
 * user add, edit and delete bindings and capture a new key for one row at a time. The rows are not
 * registered as screen widgets: the screen routes mouse clicks, key presses and typed characters
 * to them itself, and draws them under a scissor clip shifted by scrollOffset. capturingEntry is
 * shared with the rows: a row sets it when its key button is pressed, and the screen then sends
 * the next key to that row's handleKey. Every change goes straight into the shared list and is
 * saved at once.
 */
package com.calvanix.finehotkey;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class FinekeyScreen extends Screen {
    /**
     * Must equal HotkeyListEntry's row height, since both click hit-testing and row drawing here
     * divide or multiply by it.
     */
    private static final int ROW_HEIGHT = 24;
    private static final int LIST_WIDTH = 420;
    private static final int LIST_TOP = 42;
    /**
     * Leaves room below the list for the capture hint and the add button.
     */
    private static final int LIST_BOTTOM_OFFSET = 52;

    private final List<HotkeyListEntry> entries = new ArrayList<>();
    private double scrollOffset = 0;
    private int listTop, listBottom, listLeft;
    /**
     * The row waiting for a key press, or null; set by that row's key button and cleared by its
     * handleKey.
     */
    public HotkeyListEntry capturingEntry = null;

    public FinekeyScreen() {
        super(Component.translatable("finehotkey.screen.title"));
    }

    /**
     * Example for the clamp: 10 rows (240 px) in a 200 px view allow an offset of up to 40; after
     * one removal the limit drops to 16, and with 8 rows or fewer it becomes 0.
     */
    public void removeEntry(HotkeyListEntry entry) {
        entries.remove(entry);
        // A shorter list may overflow less or not at all, so the offset is clamped again.
        scrollOffset = Math.max(0, Math.min(scrollOffset, entries.size() * ROW_HEIGHT - (listBottom - listTop)));
    }

    @Override
    protected void init() {
        super.init();
        // init runs again when the window is resized, so the rows are rebuilt from the shared list
        // rather than appended a second time; the scroll offset is kept.
        entries.clear();
        listLeft = (this.width - LIST_WIDTH) / 2;
        listTop = LIST_TOP;
        listBottom = this.height - LIST_BOTTOM_OFFSET;

        for (HotkeyEntry entry : HotkeyManager.entries) {
            entries.add(new HotkeyListEntry(this, entry));
        }

        // The add button appends a blank entry (no key, empty command) to both lists and saves;
        // the key handler ignores the entry until it has both a key and a command.
        this.addRenderableWidget(Button.builder(
                Component.literal("+ ").append(Component.translatable("finehotkey.button.add")),
                btn -> {
            HotkeyEntry newEntry = new HotkeyEntry();
            HotkeyManager.entries.add(newEntry);
            entries.add(new HotkeyListEntry(this, newEntry));
            HotkeyManager.save();
        }).bounds(this.width / 2 - 100, this.height - 32, 200, 20).build());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int totalHeight = entries.size() * ROW_HEIGHT;
        int visibleHeight = listBottom - listTop;
        if (totalHeight > visibleHeight) {
            // Each wheel notch moves 8 px, clamped to the range 0 to totalHeight minus
            // visibleHeight: 12 rows (288 px) in a 200 px view allow offsets up to 88. When the
            // list fits, the wheel does nothing but the event is still consumed.
            scrollOffset -= scrollY * 8;
            scrollOffset = Math.max(0, Math.min(scrollOffset, totalHeight - visibleHeight));
        }
        return true;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (mouseX >= listLeft && mouseX <= listLeft + LIST_WIDTH &&
                mouseY >= listTop && mouseY <= listBottom) {
            // A click in the list unfocuses every row's box; the clicked row's box then refocuses.
            for (HotkeyListEntry row : entries) row.commandBox.setFocused(false);
            // Maps the click into list coordinates: with listTop 42, offset 30 and a click at y
            // 100, idx = (100 - 42 + 30) / 24 = 3.
            int idx = (int) ((mouseY - listTop + scrollOffset) / ROW_HEIGHT);
            if (idx >= 0 && idx < entries.size()) {
                HotkeyListEntry entry = entries.get(idx);
                double rowY = listTop + idx * ROW_HEIGHT - scrollOffset;
                double relY = mouseY - rowY;
                if (relY >= 0 && relY < ROW_HEIGHT) {
                    if (entry.mouseClicked(mouseX, mouseY, button)) return true;
                }
            }
        }
        // Clicks that no row control takes fall through to the screen's own widgets, such as the
        // add button.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // A focused command box gets the key first so editing keys such as Backspace work; capture
        // mode sees only keys the box does not consume.
        for (HotkeyListEntry entry : entries) {
            if (entry.commandBox.isFocused() && entry.commandBox.keyPressed(keyCode, scanCode, modifiers)) {
                return true;
            }
        }
        // While capturing, every key including Escape is consumed here, so Escape cancels the
        // capture instead of closing the screen.
        if (capturingEntry != null) {
            capturingEntry.handleKey(keyCode, scanCode, modifiers);
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        for (HotkeyListEntry entry : entries) {
            if (entry.commandBox.isFocused() && entry.commandBox.charTyped(codePoint, modifiers)) {
                return true;
            }
        }
        return super.charTyped(codePoint, modifiers);
    }

    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        super.render(gfx, mouseX, mouseY, partialTick);

        gfx.drawCenteredString(this.minecraft.font,
                Component.translatable("finehotkey.screen.subtitle"),
                this.width / 2, 22, 0xAAAAAA);

        // Clipping keeps partly scrolled rows from drawing over the subtitle or the add button.
        gfx.enableScissor(listLeft, listTop, listLeft + LIST_WIDTH, listBottom);

        // Only rows overlapping the view are drawn: with offset 30 and a 200 px view, start = 30 /
        // 24 = 1 and end = (30 + 200) / 24 + 1 = 10 (exclusive).
        int visibleIdxStart = (int) (scrollOffset / ROW_HEIGHT);
        int visibleIdxEnd = Math.min(entries.size(),
                (int)((scrollOffset + listBottom - listTop) / ROW_HEIGHT) + 1);

        for (int i = visibleIdxStart; i < visibleIdxEnd; i++) {
            HotkeyListEntry entry = entries.get(i);
            int rowY = listTop + i * ROW_HEIGHT - (int) scrollOffset;
            boolean hovered = mouseX >= listLeft && mouseX <= listLeft + LIST_WIDTH
                    && mouseY >= rowY && mouseY < rowY + ROW_HEIGHT;
            entry.render(gfx, listLeft, rowY, LIST_WIDTH, mouseX, mouseY, hovered, partialTick);
        }

        gfx.disableScissor();

        int totalHeight = entries.size() * ROW_HEIGHT;
        int visibleHeight = listBottom - listTop;
        if (totalHeight > visibleHeight) {
            int trackX = listLeft + LIST_WIDTH - 4;
            gfx.fill(trackX, listTop, trackX + 2, listBottom, 0x40FFFFFF);
            // The thumb scales with the visible fraction, at least 10 px: a 200 px view over 480
            // px of rows gives 200 * 200 / 480 = 83 px.
            int thumbHeight = Math.max(10, visibleHeight * visibleHeight / totalHeight);
            int thumbY = listTop + (int) (scrollOffset * visibleHeight / totalHeight);
            gfx.fill(trackX, thumbY, trackX + 2, thumbY + thumbHeight, 0x80FFFFFF);
        }

        if (capturingEntry != null) {
            // Alpha swings between 64 and 160 with a period of about one second (2π × 160 ms),
            // packed into the top byte of the ARGB colour.
            int alpha = (int) ((Math.sin(System.currentTimeMillis() / 160.0) + 1) / 2 * 96 + 64);
            gfx.drawCenteredString(this.minecraft.font,
                    Component.translatable("finehotkey.screen.capturing"),
                    this.width / 2, this.height - 50, 0x00CCAA00 | (alpha << 24));
        }
    }
}
