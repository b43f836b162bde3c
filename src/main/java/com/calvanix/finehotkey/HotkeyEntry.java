/*
 * One binding: command text, GLFW key code (0 means unassigned) and GLFW modifier bits, stored as
 * JSON by HotkeyManager.
 */
package com.calvanix.finehotkey;

public class HotkeyEntry {
    public String command = "";
    public int key = 0;
    public int modifiers = 0;

    public HotkeyEntry() {}

    public HotkeyEntry(String command, int key, int modifiers) {
        this.command = command;
        this.key = key;
        this.modifiers = modifiers;
    }
}
