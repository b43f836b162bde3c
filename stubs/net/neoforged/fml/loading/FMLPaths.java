// Stand-in of the loader's paths: the game directory, set by the game before mods load.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR;

    private Path path = Path.of("").toAbsolutePath();

    public Path get() {
        return path;
    }

    public void set(Path path) {
        this.path = path.toAbsolutePath();
    }
}
