// Stand-in for NeoForge's game paths; the launcher (or a test) sets the game directory, as --gameDir does.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR;

    private static Path gameDir = Path.of("").toAbsolutePath();

    public static void setGameDir(Path dir) {
        gameDir = dir.toAbsolutePath();
    }

    public Path get() {
        return gameDir;
    }
}
