/*
 * Registers a client-only "finekey" chat command that opens the editing screen, and turns raw key
 * presses into chat commands by matching them against the shared HotkeyManager.entries list. Key
 * handling runs only while no screen is open, takes the first matching entry and passes its
 * command to executeCommand, which strips one leading slash and sends it through the player's
 * connection.
 */
package com.calvanix.finehotkey;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = HotkeyMod.MOD_ID, value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void registerClientCommands(RegisterClientCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        dispatcher.register(Commands.literal("finekey")
                .executes(ctx -> {
                    Minecraft.getInstance().setScreen(new FinekeyScreen());
                    return 1;
                }));
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // Only the initial press fires a hotkey; repeats and releases are ignored.
        if (event.getAction() != GLFW.GLFW_PRESS) return;
        // An open screen, such as chat or this mod's editor, suppresses hotkeys, so typing into a
        // text field never fires a binding.
        if (Minecraft.getInstance().screen != null) return;

        int key = event.getKey();
        int mods = event.getModifiers();

        // Entries are checked in list order and the loop stops at the first match, so among
        // duplicate bindings only the earliest runs. Modifiers must match exactly: Ctrl+Shift+K
        // does not trigger a Ctrl+K binding.
        for (HotkeyEntry entry : HotkeyManager.entries) {
            // Unassigned entries (key 0) and entries with an empty command are skipped.
            if (entry.key != 0 && !entry.command.isEmpty()) {
                if (entry.key == key && entry.modifiers == mods) {
                    executeCommand(entry.command);
                    break;
                }
            }
        }
    }

    private static void executeCommand(String cmd) {
        Minecraft mc = Minecraft.getInstance();
        // With no player or connection, for example on the title screen, the command is dropped
        // without notice.
        if (mc.player != null && mc.getConnection() != null) {
            // Only one leading slash is removed, so "//x" is sent as "/x".
            String clean = cmd.startsWith("/") ? cmd.substring(1) : cmd;
            mc.getConnection().sendCommand(clean);
        }
    }
}
