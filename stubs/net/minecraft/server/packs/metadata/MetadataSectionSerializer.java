// Stand-in for Minecraft's metadata section reader; a section is asked for by its shared constant.
package net.minecraft.server.packs.metadata;

public interface MetadataSectionSerializer<T> {
}
