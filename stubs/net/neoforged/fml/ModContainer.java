// Stand-in for NeoForge's mod container: loads a registered config from <game dir>/config/<modid>-<type>.toml.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {

    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        Path file = FMLPaths.GAMEDIR.get().resolve("config")
                .resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        // A missing file leaves the defaults and is not written, unlike NeoForge, which creates it
        // with default values.
        if (Files.isRegularFile(file)) {
            try (FileConfig config = FileConfig.of(file, TomlFormat.instance())) {
                config.load();
                spec.acceptConfig(config);
            }
        }
    }
}
