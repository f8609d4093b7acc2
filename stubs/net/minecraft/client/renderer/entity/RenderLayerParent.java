// Stand-in for Minecraft: a renderer that render layers are attached to.
package net.minecraft.client.renderer.entity;

public interface RenderLayerParent<T, M> {
    M getModel();
}
