// Stand-in for Minecraft: access to the registries while saving and loading; the stand-in's
// registries are global, so a provider carries nothing.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
