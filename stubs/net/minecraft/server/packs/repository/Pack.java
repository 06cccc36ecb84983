// Stand-in for Minecraft's pack entry in the pack list: its identity, selection settings and metadata.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;

public class Pack {

    private final PackLocationInfo location;
    private final ResourcesSupplier resources;
    private final Metadata metadata;
    private final PackSelectionConfig selectionConfig;

    private Pack(PackLocationInfo location, ResourcesSupplier resources, Metadata metadata, PackSelectionConfig selectionConfig) {
        this.location = location;
        this.resources = resources;
        this.metadata = metadata;
        this.selectionConfig = selectionConfig;
    }

    /** Reads the pack's metadata through its primary resources; a pack without it gives null. */
    public static Pack readMetaAndCreate(PackLocationInfo location, ResourcesSupplier resources, PackType type, PackSelectionConfig selectionConfig) {
        PackMetadataSection section;
        try (PackResources primary = resources.openPrimary(location)) {
            section = primary.getMetadataSection(PackMetadataSection.TYPE);
        }
        if (section == null) {
            return null;
        }
        return new Pack(location, resources, new Metadata(section.description(), section.packFormat()), selectionConfig);
    }

    public PackLocationInfo location() {
        return location;
    }

    public Metadata metadata() {
        return metadata;
    }

    public PackSelectionConfig selectionConfig() {
        return selectionConfig;
    }

    public PackResources open() {
        return resources.openFull(location, metadata);
    }

    public interface ResourcesSupplier {

        PackResources openPrimary(PackLocationInfo location);

        PackResources openFull(PackLocationInfo location, Metadata metadata);
    }

    /**
     * Keeps only description and format; the game's Metadata also carries compatibility, requested
     * features and overlays.
     */
    public record Metadata(Component description, int packFormat) {
    }

    public enum Position {
        /**
         * Only TOP exists here; the game's Position also has BOTTOM.
         */
        TOP
    }
}
