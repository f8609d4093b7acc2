// Stand-in for NeoForge's loader: the two kinds of game install.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
