// Stand-in of Mojang's command library class.
package com.mojang.brigadier.context;

public class CommandContext<S> {
}
