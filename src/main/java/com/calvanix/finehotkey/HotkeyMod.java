/*
 * Mod entry point: registers a client-setup listener on the mod event bus, which loads the saved
 * hotkeys into HotkeyManager.
 */
package com.calvanix.finehotkey;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@Mod(HotkeyMod.MOD_ID)
public class HotkeyMod {
    public static final String MOD_ID = "finehotkey";

    public HotkeyMod(IEventBus modEventBus) {
        modEventBus.addListener(this::onClientSetup);
    }

    private void onClientSetup(FMLClientSetupEvent event) {
        HotkeyManager.load();
    }
}
