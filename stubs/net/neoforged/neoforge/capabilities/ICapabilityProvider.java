// Stand-in for NeoForge: gives the capability of an object, or null.
package net.neoforged.neoforge.capabilities;

public interface ICapabilityProvider<O, C, T> {
    T getCapability(O object, C context);
}
