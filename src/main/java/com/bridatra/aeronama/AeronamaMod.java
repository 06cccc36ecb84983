/*
 * Registers the client config and adds one built-in client resource pack whose contents come from
 * DynamicPanoramaResourcePack. The constructor registers the config spec and subscribes
 * onAddPackFinders on the mod event bus. When pack finders are collected for client resources, a
 * repository source builds the pack and hands it to the consumer. The pack is required, placed at
 * the top and fixed in place, so it overrides the packs below it.
 */
package com.bridatra.aeronama;

import com.mojang.logging.LogUtils;
import com.bridatra.aeronama.config.AeronamaConfig;
import com.bridatra.aeronama.pack.DynamicPanoramaResourcePack;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.AddPackFindersEvent;

import org.slf4j.Logger;

/**
 * Mod entry point.
 *
 * <p>Registers the client config and a built-in client resource pack that is
 * served by {@link DynamicPanoramaResourcePack}, which picks panoramas and
 * logo textures at request time.</p>
 */
@Mod("aeronama")
public class AeronamaMod {

    /**
     * Used as the namespace of the pack id, and by the pack class as the root of its bundled
     * assets and as the name of the external config folder.
     */
    public static final String MOD_ID = "aeronama";
    public static final Logger LOGGER = LogUtils.getLogger();

    public AeronamaMod(IEventBus modEventBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.CLIENT, AeronamaConfig.SPEC);
        modEventBus.addListener(this::onAddPackFinders);
        LOGGER.info("[Aeronama] Initialized.");
    }

    private void onAddPackFinders(AddPackFindersEvent event) {
        // Without this filter the pack would also be offered as a server data pack, which it
        // cannot serve.
        if (event.getPackType() != PackType.CLIENT_RESOURCES) {
            return;
        }

        event.addRepositorySource(packs -> {
            PackLocationInfo info = new PackLocationInfo(
                    MOD_ID + ":panorama_override",
                    Component.literal("Aeronama Panorama Pack"),
                    PackSource.BUILT_IN,
                    Optional.empty()
            );

            // Both open methods ignore the metadata argument and return a new instance for the
            // given location, because the pack reports its own metadata.
            Pack.ResourcesSupplier supplier = new Pack.ResourcesSupplier() {
                @Override
                public PackResources openPrimary(PackLocationInfo packInfo) {
                    return new DynamicPanoramaResourcePack(packInfo);
                }

                @Override
                public PackResources openFull(PackLocationInfo packInfo, Pack.Metadata metadata) {
                    return new DynamicPanoramaResourcePack(packInfo);
                }
            };

            // Required pack, placed at the top with a fixed position.
            Pack pack = Pack.readMetaAndCreate(
                    info,
                    supplier,
                    PackType.CLIENT_RESOURCES,
                    new PackSelectionConfig(true, Pack.Position.TOP, true)
            );
            // A null pack means readMetaAndCreate could not build it; in that case nothing is
            // added and an error is logged instead.
            if (pack != null) {
                packs.accept(pack);
                LOGGER.debug("[Aeronama] Panorama resource pack registered.");
            } else {
                LOGGER.error("[Aeronama] Failed to create panorama resource pack!");
            }
        });
    }
}
