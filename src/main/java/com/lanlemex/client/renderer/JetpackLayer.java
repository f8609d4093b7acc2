/*
 * Adds the jetpack to humanoid renderers for any player wearing a jetpack item in the chest slot.
 * The model is baked once per layer. Each frame, render skips other entities, picks the diesel or
 * regular texture, aligns the pose to the parent model's body and draws the model.
 */
package com.lanlemex.client.renderer;

import com.lanlemex.client.model.JetpackModel;
import com.lanlemex.item.DieselJetpackItem;
import com.lanlemex.item.JetpackItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class JetpackLayer<T extends LivingEntity, M extends HumanoidModel<T>>
        extends RenderLayer<T, M> {

    private static final ResourceLocation TEXTURE_REGULAR =
            ResourceLocation.fromNamespaceAndPath("oilcanister", "textures/model/jetpack.png");

    private static final ResourceLocation TEXTURE_DIESEL =
            ResourceLocation.fromNamespaceAndPath("oilcanister", "textures/model/diesel_jetpack.png");

    private final JetpackModel model;

    public JetpackLayer(RenderLayerParent<T, M> parent, EntityModelSet modelSet) {
        super(parent);
        // bakeLayer looks up JetpackModel.LAYER in modelSet, so a definition must exist under that
        // key when this layer is constructed.
        this.model = new JetpackModel(modelSet.bakeLayer(JetpackModel.LAYER));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       T entity, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {

        // Other entities using humanoid models are skipped even if they wear a jetpack.
        if (!(entity instanceof Player player)) return;

        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        // An empty chest slot yields an empty stack rather than null, so this check also covers
        // the unequipped case.
        if (!(chest.getItem() instanceof JetpackItem)) return;

        // Any JetpackItem that is not a DieselJetpackItem gets the regular texture.
        ResourceLocation texture = chest.getItem() instanceof DieselJetpackItem
                ? TEXTURE_DIESEL : TEXTURE_REGULAR;

        // The push/pop pair keeps the body transform from leaking into layers drawn after this
        // one.
        poseStack.pushPose();

        // Attach to body so jetpack moves and rotates with the torso
        getParentModel().body.translateAndRotate(poseStack);

        // Cutout discards transparent texels, and no-cull also draws back faces.
        VertexConsumer vc = buffer.getBuffer(RenderType.entityCutoutNoCull(texture));
        // NO_OVERLAY leaves out the hurt tint, so the pack keeps its colours when the wearer takes
        // damage.
        model.render(poseStack, vc, packedLight, OverlayTexture.NO_OVERLAY);

        poseStack.popPose();
    }
}
