// Stand-in for Minecraft's pack origins.
package net.minecraft.server.packs.repository;

public enum PackSource {
    /**
     * One constant here; Minecraft's PackSource is an interface, not an enum.
     */
    BUILT_IN
}
