/*
 * Client-only mod bus hooks that register the jetpack model layer and attach a JetpackLayer to
 * each player skin renderer. RegisterLayerDefinitions fires before AddLayers, so the baked model
 * set handed to JetpackLayer already contains JetpackModel.LAYER.
 */
package com.lanlemex.client;

import com.lanlemex.client.model.JetpackModel;
import com.lanlemex.client.renderer.JetpackLayer;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

//---------------------------//
// Layer registrations
//---------------------------//
@EventBusSubscriber(modid = "oilcanister", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Registers JetpackModel.LAYER so the model factory can reference it.
        event.registerLayerDefinition(JetpackModel.LAYER, JetpackModel::createLayer);
    }

    /**
     * Loops over every skin model value, so both the wide and slim renderers get the layer.
     */
    @SubscribeEvent
    public static void onAddRenderLayers(EntityRenderersEvent.AddLayers event) {

        // Add the jetpack backpack to every player renderer (main + slim model).
        for (PlayerSkin.Model skinModel : PlayerSkin.Model.values()) {

            EntityRenderer<? extends Player> renderer = event.getSkin(skinModel);

            // Renderers that are not PlayerRenderer instances are skipped without error.
            if (renderer instanceof PlayerRenderer playerRenderer) {

                // The raw RenderLayerParent cast lets the player renderer pass where
                // JetpackLayer's generic parent type is expected.
                playerRenderer.addLayer(new JetpackLayer((RenderLayerParent) playerRenderer, event.getEntityModels()));

            }
        }
    }

}
