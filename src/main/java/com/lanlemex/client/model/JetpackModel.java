/*
 * Builds and draws a small jetpack mesh made of one box and two nozzles, textured from a 32x32
 * image. createLayer describes the mesh under three part names. The game bakes that description
 * into a root ModelPart, and the constructor pulls the three parts from it by the same names, so
 * the names in both places must stay in step. render then draws the three parts with the caller's
 * pose.
 */
package com.lanlemex.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

public class JetpackModel {
    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("oilcanister", "jetpack"), "main");

    private final ModelPart pack;
    private final ModelPart nozzleLeft;
    private final ModelPart nozzleRight;

    public JetpackModel(ModelPart root) {
        this.pack        = root.getChild("pack");
        this.nozzleLeft  = root.getChild("nozzle_left");
        this.nozzleRight = root.getChild("nozzle_right");
    }

    /**
     * The pack spans y 1 to 9 and z 2 to 5, and each nozzle spans y 9 to 13, so the nozzles hang
     * directly below the pack, one each side of x 0.
     */
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Pack proper — rectangular box strapped to the back
        root.addOrReplaceChild("pack",
                CubeListBuilder.create()
                        .texOffs(0, 0)
                        .addBox(-3F, 1F, 2F, 6F, 8F, 3F),
                PartPose.ZERO);

        // Left nozzle — sticks out the bottom-left of the pack
        root.addOrReplaceChild("nozzle_left",
                CubeListBuilder.create()
                        .texOffs(0, 12)
                        .addBox(-2F, 9F, 2F, 2F, 4F, 2F),
                PartPose.ZERO);

        // Right nozzle — mirror of the left
        root.addOrReplaceChild("nozzle_right",
                CubeListBuilder.create()
                        .texOffs(8, 12)
                        .addBox(0F, 9F, 2F, 2F, 4F, 2F),
                PartPose.ZERO);

        // The 32x32 size must hold every UV patch. The pack at (0,0) uses 2*(3+6)=18 by 3+8=11
        // texels (rows 0 to 10). Each nozzle uses 2*(2+2)=8 by 2+4=6 texels: the left one at u 0
        // to 7 and the right one at u 8 to 15, on rows 12 to 17, so nothing overlaps.
        return LayerDefinition.create(mesh, 32, 32);
    }

    /**
     * No transform is applied here, so the caller must already have placed poseStack on the
     * wearer.
     */
    public void render(PoseStack poseStack, VertexConsumer buffer, int light, int overlay) {
        pack.render(poseStack, buffer, light, overlay);
        nozzleLeft.render(poseStack, buffer, light, overlay);
        nozzleRight.render(poseStack, buffer, light, overlay);
    }
}
