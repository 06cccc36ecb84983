// Stand-in for Minecraft's pack types: client resource packs and server data packs.
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES,
    SERVER_DATA
}
