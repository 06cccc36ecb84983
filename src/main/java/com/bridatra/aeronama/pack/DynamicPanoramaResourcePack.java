package com.bridatra.aeronama.pack;

import com.mojang.logging.LogUtils;
import com.bridatra.aeronama.AeronamaMod;
import com.bridatra.aeronama.config.AeronamaConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.server.packs.resources.IoSupplier;
import net.neoforged.fml.loading.FMLPaths;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * A minimal, built-in {@link PackResources} that serves panorama PNGs and
 * logo/edition texture overrides based on {@link AeronamaConfig}.
 *
 * <h3>What it overrides</h3>
 * <ul>
 *   <li>{@code minecraft:textures/gui/title/background/panorama_0..5.png}
 *       — the six panorama faces.</li>
 *   <li>{@code minecraft:textures/gui/title/minecraft.png}
 *       — the large Minecraft logo shown on the main menu.</li>
 *   <li>{@code minecraft:textures/gui/title/edition.png}
 *       — the edition badge shown under the logo.</li>
 * </ul>
 *
 * <p>Each request is resolved against the current config: {@code DEFAULT}
 * yields {@code null} so the resource comes from the packs below; otherwise an
 * {@link InputStream} from the chosen source is handed out. Config changes
 * take effect on the next resource reload.</p>
 */
public class DynamicPanoramaResourcePack implements PackResources {

    private static final Logger LOGGER = LogUtils.getLogger();

    private static final String PANORAMA_PREFIX = "textures/gui/title/background/panorama_";
    private static final String PANORAMA_SUFFIX = ".png";
    private static final int    PANORAMA_COUNT  = 6;

    private static final String LOGO_PATH       = "textures/gui/title/minecraft.png";
    private static final String EDITION_PATH    = "textures/gui/title/edition.png";

    private static final String EXTERNAL_LOGO_FILE      = "minecraft.png";
    private static final String EXTERNAL_EDITION_FILE   = "edition.png";

    // Classpath layout for the bundled textures.
    private static final String CP_PANORAMA_ROOT =
            "/assets/" + AeronamaMod.MOD_ID + "/textures/gui/title/background/";
    private static final String CP_TITLE_ROOT =
            "/assets/" + AeronamaMod.MOD_ID + "/textures/gui/title/";

    private final PackLocationInfo info;

    public DynamicPanoramaResourcePack(PackLocationInfo info) {
        this.info = info;
    }

    // -- PackResources ------------------------------------------------------

    @Override
    public PackLocationInfo location() {
        return info;
    }

    @Override
    @Nullable
    public IoSupplier<InputStream> getRootResource(String... paths) {
        return null;
    }

    @Override
    @Nullable
    public IoSupplier<InputStream> getResource(PackType type, ResourceLocation location) {
        if (type != PackType.CLIENT_RESOURCES) {
            return null;
        }
        // Only vanilla locations are overridden, so assets of this mod and other mods pass
        // straight through.
        if (!"minecraft".equals(location.getNamespace())) {
            return null;
        }

        String path = location.getPath();

        // Panorama overrides
        if (path.startsWith(PANORAMA_PREFIX) && path.endsWith(PANORAMA_SUFFIX)) {
            // The text between prefix and suffix must be a plain integer; for example
            // "panorama_3.png" gives 3, and "panorama_overlay.png" fails parsing and is left to
            // lower packs.
            String indexStr = path.substring(
                    PANORAMA_PREFIX.length(),
                    path.length() - PANORAMA_SUFFIX.length()
            );
            int index;
            try {
                index = Integer.parseInt(indexStr);
            } catch (NumberFormatException e) {
                return null;
            }
            // Only faces 0 to 5 exist, so a path such as "panorama_6.png" falls through to lower
            // packs.
            if (index < 0 || index >= PANORAMA_COUNT) {
                return null;
            }
            // The mode is read on every request, so a reload picks up a changed setting without
            // recreating the pack.
            return switch (AeronamaConfig.PANORAMA_MODE.get()) {
                case DEFAULT  -> null;
                case FIRST    -> classpathSupplier(CP_PANORAMA_ROOT + "first/panorama_"  + index + PANORAMA_SUFFIX);
                case SECOND   -> classpathSupplier(CP_PANORAMA_ROOT + "second/panorama_" + index + PANORAMA_SUFFIX);
                case EXTERNAL -> externalPanoramaSupplier(index);
            };
        }

        if (LOGO_PATH.equals(path)) {
            return resolveLogoTexture(false);
        }
        if (EDITION_PATH.equals(path)) {
            return resolveLogoTexture(true);
        }

        return null;
    }

    /** Resolves the logo or edition texture according to the logo mode. */
    @Nullable
    private IoSupplier<InputStream> resolveLogoTexture(boolean isEdition) {
        // Bundled logo files carry a "custom_" prefix, unlike the external file names.
        String cpPath = CP_TITLE_ROOT + (isEdition ? "custom_edition.png" : "custom_minecraft.png");
        String externalFile = isEdition ? EXTERNAL_EDITION_FILE : EXTERNAL_LOGO_FILE;

        return switch (AeronamaConfig.LOGO_MODE.get()) {
            case DEFAULT -> null;
            case FIRST   -> classpathSupplier(cpPath);
            case EXTERNAL -> {
                Path p = configDir().resolve(externalFile);
                // A missing external file falls back to the bundled texture, not to vanilla, per
                // file; a logo can be external while the edition badge is bundled.
                if (Files.isRegularFile(p)) {
                    // The path is resolved now but the stream opens only when read; a file deleted
                    // in between makes the read throw IOException.
                    yield () -> Files.newInputStream(p);
                }
                LOGGER.warn("[Aeronama] External logo file not found: {}, falling back to FIRST.",
                        p.toAbsolutePath());
                yield classpathSupplier(cpPath);
            }
        };
    }

    @Override
    public void listResources(
            PackType type,
            String namespace, String path,
            PackResources.ResourceOutput output
    ) {
        // Only a fixed set of resources is overridden; nothing is listed.
    }

    @Override
    public Set<String> getNamespaces(PackType type) {
        // This must stay consistent with getResource, which only answers the minecraft namespace
        // for client resources.
        return type == PackType.CLIENT_RESOURCES
                ? Set.of("minecraft")
                : Set.of();
    }

    @Override
    @Nullable
    public <T> T getMetadataSection(MetadataSectionSerializer<T> deserializer) {
        // Identity comparison works because the serializer is a single shared constant; any other
        // metadata section reports absent.
        if (deserializer == PackMetadataSection.TYPE) {
            //noinspection unchecked
            return (T) new PackMetadataSection(
                    Component.literal("Aeronama panorama override pack"),
                    34,
                    Optional.empty()
            );
        }
        return null;
    }

    @Override
    public void close() {
        // Stateless; nothing to release.
    }

    // -- Helpers ------------------------------------------------------------

    /**
     * Returns a lambda that opens {@code resourcePath} from the classpath.
     *
     * <p>Opening is deferred until the consumer actually asks, but a missing
     * resource is detected up front so that {@code null} can be returned and
     * the resource comes from the packs below instead.</p>
     */
    @Nullable
    private static IoSupplier<InputStream> classpathSupplier(String resourcePath) {
        // Checking existence up front lets a missing bundled texture return null so the vanilla
        // one is used, instead of failing while loading.
        if (DynamicPanoramaResourcePack.class.getResource(resourcePath) == null) {
            LOGGER.warn("[Aeronama] Bundled resource not found: {}", resourcePath);
            return null;
        }
        return () -> {
            InputStream s = DynamicPanoramaResourcePack.class.getResourceAsStream(resourcePath);
            if (s == null) {
                throw new IOException("Bundled resource disappeared: " + resourcePath);
            }
            return s;
        };
    }

    @Nullable
    private static IoSupplier<InputStream> externalPanoramaSupplier(int index) {
        Path file = configDir().resolve("panorama_" + index + ".png");
        if (!Files.isRegularFile(file)) {
            LOGGER.warn("[Aeronama] External panorama not found: {}", file.toAbsolutePath());
            // A missing external face yields null, so only that face comes from lower packs while
            // present faces still load from the folder.
            return null;
        }
        return () -> Files.newInputStream(file);
    }

    private static Path configDir() {
        // The folder is created on every lookup so users find it ready; failure is only logged,
        // and the later file checks then report missing files.
        Path dir = FMLPaths.GAMEDIR.get().resolve("config").resolve(AeronamaMod.MOD_ID);
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            LOGGER.error("[Aeronama] Could not create config directory: {}", dir, e);
        }
        return dir;
    }
}
