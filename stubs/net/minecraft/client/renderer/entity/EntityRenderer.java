// Stand-in for Minecraft: draws one kind of entity.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;

public abstract class EntityRenderer<T> {
    public abstract void render(T entity, PoseStack poseStack, MultiBufferSource buffer, int packedLight);
}
