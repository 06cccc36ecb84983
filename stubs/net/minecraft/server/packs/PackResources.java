// Stand-in for Minecraft's pack contents interface, as the game asks a pack for its files.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

public interface PackResources extends AutoCloseable {

    PackLocationInfo location();

    IoSupplier<InputStream> getRootResource(String... paths);

    IoSupplier<InputStream> getResource(PackType type, ResourceLocation location);

    void listResources(PackType type, String namespace, String path, ResourceOutput output);

    Set<String> getNamespaces(PackType type);

    <T> T getMetadataSection(MetadataSectionSerializer<T> deserializer);

    @Override
    void close();

    interface ResourceOutput extends BiConsumer<ResourceLocation, IoSupplier<InputStream>> {
    }
}
