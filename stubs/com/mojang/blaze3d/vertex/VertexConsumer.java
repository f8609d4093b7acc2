// Stand-in for Minecraft's renderer: takes the vertices of what is drawn.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    void addVertex(float x, float y, float z, float u, float v, int overlay, int light);
}
