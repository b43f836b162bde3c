/*
 * Drives the hotkey mod through Main's text input and checks three things: the printed output, the
 * HotkeyManager.entries list and the saved hotkeys.json. The renderer and the packet listener
 * print to standard output, so capture swaps System.out to collect what they write. start loads
 * the mod once for the whole class. The game instance, the list and the file are static state
 * shared by all tests, so reset clears each of them before every test.
 */
package com.calvanix.finehotkey;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.InputEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs as the game gives them: the stand-in start loads the mod and takes input lines. */
class HotkeyJobsTest {
    /**
     * Lies under the game directory passed to Main.start; tests read it back to check what was
     * saved.
     */
    static final Path FILE = Path.of("target/game/config/finehotkey/hotkeys.json");

    @BeforeAll
    static void start() throws Exception {
        // Deleted before start because start posts the client setup event, which loads bindings
        // from this file.
        Files.deleteIfExists(FILE);
        Main.start(Path.of("target/game"));
    }

    @BeforeEach
    void reset() throws Exception {
        Minecraft.getInstance().setScreen(null);
        HotkeyManager.entries = new ArrayList<>();
        Files.deleteIfExists(FILE);
    }

    /** Feeds the lines to the game; returns what the last one printed. */
    static String run(String... lines) {
        String out = "";
        // Only the last line's output is kept; each line also re-renders the open screen, so that
        // output holds the whole editor.
        for (String line : lines) out = capture(() -> Main.input(line));
        return out;
    }

    static String capture(Runnable action) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    static void bind(HotkeyEntry... entries) {
        HotkeyManager.entries.addAll(List.of(entries));
    }

    static String commands() {
        // Formats each entry as command@key+modifiers, so new HotkeyEntry("/say hi", 72, 2) gives
        // "/say hi@72+2".
        return HotkeyManager.entries.stream().map(e -> e.command + "@" + e.key + "+" + e.modifiers).toList().toString();
    }

    static String saved() throws Exception {
        // Strips every whitespace character, including spaces inside commands, so a saved "/say
        // hi" compares as "/sayhi".
        return Files.readString(FILE).replaceAll("\\s", "");
    }

    static String setup(String json) throws Exception {
        if (json != null) {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, json);
        }
        capture(() -> Main.modBus.post(new FMLClientSetupEvent()));
        return commands();
    }

    @Test
    void loadsBindingsAtClientSetup() throws Exception {
        assertEquals("[/say hi@72+2]", setup("[{\"command\":\"/say hi\",\"key\":72,\"modifiers\":2}]"));
    }

    @Test
    void loadKeepsListWithoutFileOrOnMalformedJsonAndEmptiesOnEmptyFile() throws Exception {
        bind(new HotkeyEntry("a", 72, 0));
        assertEquals("[a@72+0]", setup(null));
        assertEquals("[a@72+0]", setup("[{\"command\":"));
        assertEquals("[]", setup(""));
    }

    @Test
    void finekeyOpensEditorWithOneRowPerBinding() {
        bind(new HotkeyEntry("/say hi", 72, 2), new HotkeyEntry("b", 294, 7), new HotkeyEntry());
        String out = run("/finekey");
        // Rows start at y 46 and step 24; commands draw at x 27 and key labels at x 309. Modifier
        // bits are Shift 1, Ctrl 2 and Alt 4, so 2 reads Ctrl and 7 reads all three.
        assertTrue(out.contains("[27,46] /say hi\n[309,46] Ctrl + H\n"), out);
        assertTrue(out.contains("[27,70] b\n[309,70] Ctrl + Alt + Shift + Key 294\n"), out);
        assertTrue(out.contains("[309,94] Not bound\n"), out);
        assertTrue(out.contains("[213,22] Each row sends") && out.contains("[113,208] + Add"), out);
    }

    @Test
    void boundKeySendsCommandToServer() {
        bind(new HotkeyEntry("/say hi", 72, 2));
        assertEquals("to server: say hi\n", run("key 72 2"));
    }

    @Test
    void firstExactMatchFiresSkippingUnboundOrEmptyRowsAndOneSlashStripped() {
        bind(new HotkeyEntry("a", 72, 3), new HotkeyEntry("", 72, 2), new HotkeyEntry("/0", 0, 0),
                new HotkeyEntry("//b", 72, 2), new HotkeyEntry("c", 72, 2));
        // Entry a needs modifiers 3, not 2, and the empty command and the key 0 row are skipped,
        // so //b fires first and loses one slash; c never fires. Key 0 counts as unbound, so "key
        // 0" fires nothing.
        assertEquals("to server: /b\n", run("key 72 2"));
        assertEquals("", run("key 0"));
    }

    @Test
    void releaseOpenScreenAndNoWorldSendNothing() {
        bind(new HotkeyEntry("a", 72, 0));
        assertEquals("", capture(() -> Main.gameBus.post(new InputEvent.Key(72, 0, 0, 0))));
        assertFalse(run("/finekey", "key 72").contains("to server"));
        Minecraft.getInstance().setScreen(null);
        LocalPlayer player = Minecraft.getInstance().player;
        Minecraft.getInstance().player = null;
        try {
            assertEquals("", run("key 72"));
        } finally {
            Minecraft.getInstance().player = player;
        }
    }

    @Test
    void addAppendsAnEmptyRowAndSavesIt() throws Exception {
        // A click at 200, 215 lands on the + Add button, whose label is drawn at 113, 208.
        String out = run("/finekey", "click 200 215");
        assertTrue(out.contains("[27,46] \n[309,46] Not bound\n"), out);
        assertEquals("[@0+0]", commands());
        assertEquals("[{\"command\":\"\",\"key\":0,\"modifiers\":0}]", saved());
    }

    @Test
    void typedTextGoesToTheBoxClickedLastAndIsSaved() throws Exception {
        bind(new HotkeyEntry(), new HotkeyEntry());
        // Key 259 deletes the last character, turning ab into a. Clicking the second row at y 74
        // moves focus there, so c goes only to that row.
        String out = run("/finekey", "click 100 50", "type ab", "key 259", "click 100 74", "type c");
        assertTrue(out.contains("[27,46] a\n") && out.contains("[27,70] c\n"), out);
        assertTrue(saved().startsWith("[{\"command\":\"a\",\"key\":0,\"modifiers\":0},{\"command\":\"c\""));
    }

    @Test
    void keyButtonCapturesTheNextCombination() throws Exception {
        bind(new HotkeyEntry("a", 0, 0));
        String out = run("/finekey", "click 350 50");
        assertTrue(out.contains("[309,46] > press keys <") && out.contains("] Press a key combination"), out);
        out = run("key 72 3");
        assertTrue(out.contains("[309,46] Ctrl + Shift + H\n") && !out.contains("Press a key"), out);
        assertEquals("[{\"command\":\"a\",\"key\":72,\"modifiers\":3}]", saved());
    }

    @Test
    void captureIgnoresModifierAloneAndEscapeCancelsWithoutClosing() throws Exception {
        bind(new HotkeyEntry("a", 72, 2));
        // A modifier pressed alone leaves capture running. Escape ends capture and restores the
        // old label, and only a second Escape closes the screen.
        assertTrue(run("/finekey", "click 350 50", "key 340 1").contains("[309,46] > press keys <"));
        assertTrue(run("key 256").contains("[309,46] Ctrl + H\n"));
        assertEquals("[a@72+2]", commands());
        assertNotNull(Minecraft.getInstance().screen);
        run("key 256");
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void deleteRemovesTheRowFromScreenAndFile() throws Exception {
        bind(new HotkeyEntry("a", 72, 0), new HotkeyEntry("b", 74, 0));
        // A click at x 10 on the first row hits its delete button, so b moves up to y 46.
        String out = run("/finekey", "click 10 50");
        assertTrue(out.contains("[27,46] b\n") && !out.contains("[27,70]"), out);
        assertEquals("[{\"command\":\"b\",\"key\":74,\"modifiers\":0}]", saved());
    }

    @Test
    void wheelScrollsALongListWithAScrollbar() {
        for (int i = 0; i < 10; i++) bind(new HotkeyEntry("c" + i, 0, 0));
        // One wheel notch moves the rows up 8 pixels, from 46 to 38.
        String out = run("/finekey", "scroll -1");
        assertTrue(out.contains("[27,38] c0\n") && out.contains("[419,42 to 421,188] fill"), out);
    }

    @Test
    void scrollStopsAtBothEndsAndClicksLandOnTheRowUnderThePointer() {
        for (int i = 0; i < 10; i++) bind(new HotkeyEntry("c" + i, 0, 0));
        // Scrolling up at the top stays at 46. Scrolling far down stops with c9 at 168, an offset
        // of 46 + 9 × 24 − 168 = 94.
        assertTrue(run("/finekey", "scroll 2").contains("[27,46] c0\n"));
        assertTrue(run("scroll -100").contains("[27,168] c9\n"));
        // Nine notches up leave an offset of 94 − 72 = 22, which puts c1 at 46 + 24 − 22 = 48, so
        // the click at y 50 edits c1.
        run("scroll 9", "click 100 50", "type x");
        assertEquals("c1x", HotkeyManager.entries.get(1).command);
        // Deleting rows until the list fits brings its first row back to the top.
        assertTrue(run("scroll -100", "click 10 50", "click 10 50", "click 10 50", "click 10 50").contains("[27,46] c0\n"));
    }

    @Test
    void addOrUpdateReplacesOnlyTheSameCombination() throws Exception {
        bind(new HotkeyEntry("a", 72, 2), new HotkeyEntry("b", 72, 0));
        // Only a, which has the same 72+2 combination, is removed; b stays, c is appended at the
        // end, and the list is saved.
        HotkeyManager.addOrUpdate(new HotkeyEntry("c", 72, 2));
        assertEquals("[b@72+0, c@72+2]", commands());
        assertTrue(saved().contains("\"command\":\"c\""));
    }
}
