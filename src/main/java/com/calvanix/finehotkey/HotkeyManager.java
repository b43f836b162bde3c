/*
 * Holds the shared list of bindings in memory and mirrors it as pretty-printed JSON to
 * config/finehotkey/hotkeys.json under the game directory. load replaces the list at client setup,
 * and each editing action afterwards calls save, which rewrites the whole file.
 */
package com.calvanix.finehotkey;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;

public class HotkeyManager {
    private static final Path CONFIG_DIR = FMLPaths.GAMEDIR.get().resolve("config/finehotkey");
    private static final Path CONFIG_FILE = CONFIG_DIR.resolve("hotkeys.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public static List<HotkeyEntry> entries = new ArrayList<>();

    /**
     * A missing file keeps the current list, and a read or parse failure is printed and also keeps
     * it. An empty file or a JSON null parses to null, which is reset to an empty list.
     */
    public static void load() {
        try {
            if (Files.exists(CONFIG_FILE)) {
                String json = Files.readString(CONFIG_FILE);
                Type listType = new TypeToken<List<HotkeyEntry>>() {}.getType();
                entries = GSON.fromJson(json, listType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (entries == null) {
            entries = new ArrayList<>();
        }
    }

    public static void save() {
        try {
            Files.createDirectories(CONFIG_DIR);
            Files.writeString(CONFIG_FILE, GSON.toJson(entries));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void addOrUpdate(HotkeyEntry newEntry) {
        // Any entry bound to the same key and modifiers is replaced, and the new entry goes to the
        // end of the list.
        entries.removeIf(e -> e.key == newEntry.key && e.modifiers == newEntry.modifiers);
        entries.add(newEntry);
        save();
    }
}
