// Stand-in for Minecraft: a baked model part; drawing it sends each box's corners to the buffer.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
    /** A box in sixteenths of a block, with its texture offset as a fraction of the texture. */
    public record Cube(float x, float y, float z, float width, float height, float depth, float u, float v) {
    }

    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private final PartPose pose;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children, PartPose pose) {
        this.cubes = cubes;
        this.children = children;
        this.pose = pose;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(pose.x() / 16, pose.y() / 16, pose.z() / 16);
    }

    public void render(PoseStack poseStack, VertexConsumer buffer, int light, int overlay) {
        poseStack.pushPose();
        translateAndRotate(poseStack);
        for (Cube c : cubes) {
            // Each box gives its eight corners with one texture coordinate and no normal, unlike
            // Minecraft, which sends four vertices per face, each with its own UV and normal.
            for (int corner = 0; corner < 8; corner++) {
                float[] p = poseStack.transform((c.x() + (corner & 1) * c.width()) / 16,
                        (c.y() + (corner >> 1 & 1) * c.height()) / 16, (c.z() + (corner >> 2) * c.depth()) / 16);
                buffer.addVertex(p[0], p[1], p[2], c.u(), c.v(), overlay, light);
            }
        }
        children.values().forEach(child -> child.render(poseStack, buffer, light, overlay));
        poseStack.popPose();
    }
}
