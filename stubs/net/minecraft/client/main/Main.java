// Stand-in of the game's entry point: loads the mod as the loader does and feeds it input lines.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import com.calvanix.finehotkey.ClientEvents;
import com.calvanix.finehotkey.HotkeyMod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;

import org.lwjgl.glfw.GLFW;

public class Main {
    public static IEventBus modBus, gameBus;
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();

    /**
     * Reads input lines from standard input until it ends; the game's Main instead parses its
     * options and opens the game window.
     */
    public static void main(String[] args) throws Exception {
        int dir = Arrays.asList(args).indexOf("--gameDir");
        start(Path.of(dir >= 0 ? args[dir + 1] : ""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) input(line);
    }

    public static void start(Path gameDir) throws Exception {
        FMLPaths.GAMEDIR.set(gameDir);
        GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
        GLFW.glfwInit();
        try (var lang = new InputStreamReader(Main.class.getResourceAsStream("/assets/finehotkey/lang/en_us.json"),
                StandardCharsets.UTF_8)) {
            Component.LANGUAGE.putAll(new Gson().fromJson(lang, new TypeToken<Map<String, String>>() {}.getType()));
        }
        modBus = BusBuilder.builder().build();
        gameBus = BusBuilder.builder().build();
        new HotkeyMod(modBus);
        gameBus.register(ClientEvents.class);
        modBus.post(new FMLClientSetupEvent());
        Minecraft mc = Minecraft.getInstance();
        mc.player = new LocalPlayer();
        mc.connection = new ClientPacketListener();
        gameBus.post(new RegisterClientCommandsEvent(DISPATCHER));
    }

    /** One input line: /COMMAND, key CODE [MODS], type TEXT, click X Y or scroll DY; then the open screen renders. */
    public static void input(String line) {
        Minecraft mc = Minecraft.getInstance();
        Screen screen = mc.screen;
        String[] words = line.split(" ");
        if (line.startsWith("/")) {
            try {
                DISPATCHER.execute(line.substring(1), new CommandSourceStack());
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        } else if (words[0].equals("key")) {
            int key = Integer.parseInt(words[1]);
            int mods = words.length > 2 ? Integer.parseInt(words[2]) : 0;
            if (screen != null) screen.keyPressed(key, 0, mods);
            gameBus.post(new InputEvent.Key(key, 0, 1, mods));
        } else if (screen != null && words[0].equals("type")) {
            for (char c : line.substring(5).toCharArray()) screen.charTyped(c, 0);
        } else if (screen != null && words[0].equals("click")) {
            screen.mouseClicked(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
        } else if (screen != null && words[0].equals("scroll")) {
            screen.mouseScrolled(0, 0, 0, Double.parseDouble(words[1]));
        }
        // Renders once per input line with the pointer at 0, 0; the game renders every frame at
        // the real pointer position.
        if (mc.screen != null) mc.screen.render(new GuiGraphics(), 0, 0, 0);
    }
}
