// Stand-in for Minecraft's renderer: a stack of translations (the stand-in's models do not rotate).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class PoseStack {
    private final Deque<float[]> poses = new ArrayDeque<>(List.of(new float[3]));

    public void pushPose() {
        poses.push(poses.peek().clone());
    }

    public void popPose() {
        poses.pop();
    }

    /**
     * Adds offsets directly, unlike Minecraft's PoseStack, which multiplies them through the
     * current pose matrix.
     */
    public void translate(float x, float y, float z) {
        float[] pose = poses.peek();
        pose[0] += x;
        pose[1] += y;
        pose[2] += z;
    }

    public float[] transform(float x, float y, float z) {
        float[] pose = poses.peek();
        return new float[] {pose[0] + x, pose[1] + y, pose[2] + z};
    }
}
