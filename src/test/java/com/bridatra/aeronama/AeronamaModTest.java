/*
 * Tests AeronamaMod by starting it on a new event bus in a temporary game directory, posting the
 * pack-finder event and opening the one client pack it adds. startWith writes the client TOML
 * config before start builds the mod, so the mod sees the chosen panorama and logo modes. Each
 * start call makes a fresh bus and mod, which lets one test compare several modes. read gives null
 * when the pack does not supply a location, and bundled loads the mod's shipped images from the
 * classpath so served bytes can be compared exactly.
 */
package com.bridatra.aeronama;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.resources.IoSupplier;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AeronamaModTest {

    /**
     * A prefix only: the tests append the face index and ".png", so FACE + "2.png" names the
     * vanilla panorama_2.png texture.
     */
    private static final String FACE = "minecraft:textures/gui/title/background/panorama_";
    private static final String LOGO = "minecraft:textures/gui/title/minecraft.png";
    private static final String EDITION = "minecraft:textures/gui/title/edition.png";

    @TempDir
    Path gameDir;

    /** Starts the mod in the game directory as the loader does, and returns the packs it adds for the type. */
    private List<Pack> start(PackType type) {
        // Must come before the mod is built, because the container resolves
        // config/<modid>-client.toml against the game directory at the moment a config is
        // registered.
        FMLPaths.setGameDir(gameDir);
        IEventBus bus = BusBuilder.builder().build();
        new AeronamaMod(bus, new ModContainer(AeronamaMod.MOD_ID));
        List<Pack> packs = new ArrayList<>();
        // Each source the mod adds is asked for its packs right away, so the list holds every pack
        // registered for this type once post returns.
        bus.post(new AddPackFindersEvent(type, source -> source.loadPacks(packs::add)));
        return packs;
    }

    private PackResources startWith(String panoramaMode, String logoMode) throws IOException {
        Files.createDirectories(gameDir.resolve("config/aeronama"));
        // Keys sit under the panorama and logo sections, matching the file name the container
        // looks for.
        Files.writeString(gameDir.resolve("config/aeronama-client.toml"), "[panorama]\npanoramaMode = \""
                + panoramaMode + "\"\n[logo]\nlogoMode = \"" + logoMode + "\"\n");
        // Taking index 0 relies on exactly one pack being added, which
        // addsTheRequiredTopPackForClientResourcesOnly asserts.
        return start(PackType.CLIENT_RESOURCES).get(0).open();
    }

    private static byte[] read(PackResources pack, PackType type, String location) throws IOException {
        IoSupplier<InputStream> supplier = pack.getResource(type, ResourceLocation.parse(location));
        // Null means this pack does not serve the location, so a lower pack would supply it.
        if (supplier == null) {
            return null;
        }
        try (InputStream in = supplier.get()) {
            return in.readAllBytes();
        }
    }

    private static byte[] read(PackResources pack, String location) throws IOException {
        return read(pack, PackType.CLIENT_RESOURCES, location);
    }

    private static byte[] bundled(String path) throws IOException {
        try (InputStream in = AeronamaModTest.class.getResourceAsStream("/assets/aeronama/textures/gui/title/" + path)) {
            return in.readAllBytes();
        }
    }

    @Test
    void addsTheRequiredTopPackForClientResourcesOnly() {
        // A server data event must yield no pack at all.
        assertTrue(start(PackType.SERVER_DATA).isEmpty());
        List<Pack> packs = start(PackType.CLIENT_RESOURCES);
        assertEquals(1, packs.size());
        assertEquals("aeronama:panorama_override", packs.get(0).location().id());
        assertEquals(new PackSelectionConfig(true, Pack.Position.TOP, true), packs.get(0).selectionConfig());
        assertEquals(34, packs.get(0).metadata().packFormat());
    }

    @Test
    void panoramaModes() throws IOException {
        // DEFAULT mode serves no face, leaving the vanilla panorama in place.
        assertNull(read(startWith("DEFAULT", "FIRST"), FACE + "2.png"));
        byte[] first = read(startWith("FIRST", "FIRST"), FACE + "2.png");
        byte[] second = read(startWith("SECOND", "FIRST"), FACE + "2.png");
        assertArrayEquals(bundled("background/first/panorama_2.png"), first);
        assertArrayEquals(bundled("background/second/panorama_2.png"), second);
        // Checks the two bundled sets differ, so a mix-up between FIRST and SECOND would fail.
        assertFalse(Arrays.equals(first, second));

        PackResources external = startWith("EXTERNAL", "FIRST");
        // The file is written after the pack is opened, so the test requires it to be looked up
        // when requested.
        Files.write(gameDir.resolve("config/aeronama/panorama_2.png"), new byte[] {1, 2, 3});
        assertArrayEquals(new byte[] {1, 2, 3}, read(external, FACE + "2.png"));
        // A face missing from the config folder gives null rather than a bundled face.
        assertNull(read(external, FACE + "3.png"));
    }

    @Test
    void onlyTheSixVanillaClientFacesAreServed() throws IOException {
        PackResources pack = startWith("FIRST", "FIRST");
        assertNotNull(read(pack, FACE + "5.png"));
        // Faces 0 to 5 are served; index 6, the overlay, the mod's own namespace and server data
        // all give null.
        assertNull(read(pack, FACE + "6.png"));
        assertNull(read(pack, FACE + "overlay.png"));
        assertNull(read(pack, "aeronama:textures/gui/title/background/panorama_0.png"));
        assertNull(read(pack, PackType.SERVER_DATA, FACE + "0.png"));
    }

    @Test
    void logoModes() throws IOException {
        assertNull(read(startWith("FIRST", "DEFAULT"), LOGO));
        assertArrayEquals(bundled("custom_minecraft.png"), read(startWith("FIRST", "FIRST"), LOGO));

        PackResources external = startWith("FIRST", "EXTERNAL");
        Files.write(gameDir.resolve("config/aeronama/minecraft.png"), new byte[] {4, 5, 6});
        assertArrayEquals(new byte[] {4, 5, 6}, read(external, LOGO));
        // In EXTERNAL logo mode only minecraft.png comes from the config folder, while edition.png
        // is still the bundled one.
        assertArrayEquals(bundled("custom_edition.png"), read(external, EDITION));
    }
}
