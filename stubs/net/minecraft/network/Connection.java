// Stand-in for Minecraft: a network connection; the single-player game passes none.
package net.minecraft.network;

public class Connection {
}
