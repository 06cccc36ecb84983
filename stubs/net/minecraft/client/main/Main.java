// Stand-in for the game client's start: loads the mod as the loader does, finds its packs
// and asks them, top down, for the textures the title screen loads.
package net.minecraft.client.main;

import com.bridatra.aeronama.AeronamaMod;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.resources.IoSupplier;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.AddPackFindersEvent;

public class Main {

    private static final List<String> TITLE_TEXTURES = List.of(
            "minecraft:textures/gui/title/background/panorama_0.png",
            "minecraft:textures/gui/title/background/panorama_1.png",
            "minecraft:textures/gui/title/background/panorama_2.png",
            "minecraft:textures/gui/title/background/panorama_3.png",
            "minecraft:textures/gui/title/background/panorama_4.png",
            "minecraft:textures/gui/title/background/panorama_5.png",
            "minecraft:textures/gui/title/background/panorama_overlay.png",
            "minecraft:textures/gui/title/minecraft.png",
            "minecraft:textures/gui/title/edition.png");

    public static void main(String[] args) throws IOException, NoSuchAlgorithmException {
        // Reads --gameDir only when it is the very first argument; the game's option parser
        // accepts it anywhere among its other options.
        FMLPaths.setGameDir(Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : ""));
        IEventBus bus = BusBuilder.builder().build();
        new AeronamaMod(bus, new ModContainer(AeronamaMod.MOD_ID));

        List<Pack> clientPacks = new ArrayList<>();
        for (PackType type : List.of(PackType.SERVER_DATA, PackType.CLIENT_RESOURCES)) {
            List<Pack> found = type == PackType.CLIENT_RESOURCES ? clientPacks : new ArrayList<>();
            bus.post(new AddPackFindersEvent(type, source -> source.loadPacks(found::add)));
            System.out.println(type + ": " + found.size() + " pack(s)");
            for (Pack pack : found) {
                System.out.printf("  %s \"%s\" required=%s position=%s fixed=%s description=\"%s\" format=%d%n",
                        pack.location().id(), pack.location().title().getString(),
                        pack.selectionConfig().required(), pack.selectionConfig().defaultPosition(),
                        pack.selectionConfig().fixedPosition(),
                        pack.metadata().description().getString(), pack.metadata().packFormat());
            }
        }

        // Every pack found here sits at the top, above vanilla, so they are asked in the order found.
        List<PackResources> opened = new ArrayList<>();
        clientPacks.forEach(pack -> opened.add(pack.open()));
        for (String texture : TITLE_TEXTURES) {
            System.out.println(texture + " <- " + findTexture(opened, ResourceLocation.parse(texture)));
        }
        opened.forEach(PackResources::close);
    }

    private static String findTexture(List<PackResources> packs, ResourceLocation location)
            throws IOException, NoSuchAlgorithmException {
        for (PackResources pack : packs) {
            IoSupplier<InputStream> supplier = pack.getResource(PackType.CLIENT_RESOURCES, location);
            if (supplier != null) {
                byte[] bytes;
                try (InputStream in = supplier.get()) {
                    bytes = in.readAllBytes();
                }
                String sha1 = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(bytes));
                return pack.location().id() + " (" + bytes.length + " bytes, sha1 " + sha1.substring(0, 12) + ")";
            }
        }
        return "lower packs (vanilla)";
    }
}
