// Stand-in of Mojang's command library class: runs a registered literal command.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final Map<String, Command<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.put(command.literal, command.command);
    }

    public int execute(String input, S source) {
        Command<S> command = commands.get(input);
        // The real dispatcher throws the checked CommandSyntaxException instead.
        if (command == null) throw new IllegalArgumentException("Unknown command: " + input);
        return command.run(new CommandContext<>());
    }
}
