// Stand-in for Minecraft: draws a player; the model itself is not drawn, its layers are.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.player.Player;

public class PlayerRenderer extends EntityRenderer<Player> implements RenderLayerParent<Player, HumanoidModel<Player>> {
    private final HumanoidModel<Player> model = new HumanoidModel<>(new ModelPart(List.of(),
            Map.of("body", new ModelPart(List.of(), Map.of(), PartPose.ZERO)), PartPose.ZERO));
    public final List<RenderLayer<Player, HumanoidModel<Player>>> layers = new ArrayList<>();

    public boolean addLayer(RenderLayer<Player, HumanoidModel<Player>> layer) {
        return layers.add(layer);
    }

    @Override
    public HumanoidModel<Player> getModel() {
        return model;
    }

    @Override
    public void render(Player player, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Layers get zero limb swing, partial tick, yaw and pitch and the bare tick count as age;
        // Minecraft works these out from the player.
        for (RenderLayer<Player, HumanoidModel<Player>> layer : layers)
            layer.render(poseStack, buffer, packedLight, player, 0, 0, 0, player.tickCount, 0, 0);
    }
}
