package com.lanlemex.client;

import com.lanlemex.init.ModDataComponents;
import com.lanlemex.item.JetpackItem;
import com.lanlemex.item.StoredFluidComponent;
import com.lanlemex.jetpack.JetpackMode;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

/**
 * Client-side HUD overlay for the jetpack.
 *
 * Registered via {@link RegisterGuiLayersEvent}. Draws into the bottom-left
 * corner of the screen when the player is wearing a jetpack.
 */
@EventBusSubscriber(modid = "oilcanister", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class JetpackHudOverlay {

    /**
     * The id must be unique among GUI layers, because registering the same id twice fails at
     * startup.
     */
    private static final ResourceLocation HUD_ID =
            ResourceLocation.fromNamespaceAndPath("oilcanister", "jetpack_hud");

    /**
     * GUI layer registration is a mod-bus event, which is why this class subscribes with Bus.MOD.
     */
    @SubscribeEvent
    public static void registerOverlays(RegisterGuiLayersEvent event) {
        // Place us above everything else (hotbar, experience bar, etc.)
        event.registerAboveAll(HUD_ID, JetpackHudOverlay::render);
    }

    /**
     * Runs every frame, so it only reads data components and never changes the stack.
     */
    public static void render(GuiGraphics gfx, DeltaTracker dt) {
        Minecraft mc = Minecraft.getInstance();
        // With no player, as on the title screen, or with F1 hiding the GUI, nothing is drawn.
        if (mc.player == null || mc.options.hideGui) return;

        Player player = mc.player;
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        if (!(chest.getItem() instanceof JetpackItem)) return;

        JetpackMode mode   = chest.getOrDefault(ModDataComponents.JETPACK_MODE.get(), JetpackMode.OFF);
        StoredFluidComponent stored = chest.getOrDefault(ModDataComponents.STORED_FLUID.get(), StoredFluidComponent.EMPTY);

        // ── Layout ───────────────────────────────────────────────────────────
        // All positions are relative to the bottom-left corner so they stay
        // clear of the hotbar/XP bar.
        int X   = 6;
        // Y is the top of the pill, so it grows downward by panelH, which is 3 + lineHeight + 3.
        int Y   = gfx.guiHeight() - 24;   // one line above the hotbar area
        int BAR_W = 40;
        int BAR_H = 2;

        // ── Background ───────────────────────────────────────────────────────
        // Semi-transparent black pill so text is readable on any background.
        int GAP    = 3;
        int PAD    = 3;   // horizontal padding inside the pill

        // Measure the text we're about to draw so the pill hugs it
        String label    = mode.getDisplayName().toUpperCase();
        // Widths are measured before drawing so the background fill can be sized first and drawn
        // underneath the text.
        int labelW      = mc.font.width(label);

        // The fill fraction is taken against the jetpack's capacity, so a tank holding more than
        // that shows over 100% and overflows the bar width.
        float pct       = stored.isEmpty() ? 0f : stored.getAmount() / (float) JetpackItem.CAPACITY;
        String pctText  = Math.round(pct * 100) + "%";
        int pctW        = mc.font.width(pctText);

        // Example: label 30, bar 40, "75%" 18 gives 3+30+3+40+3+18+3 = 100 px.
        int panelW = PAD + labelW + GAP + BAR_W + GAP + pctW + PAD;
        int panelH = PAD + mc.font.lineHeight + PAD;

        // 0x99 alpha gives about 60% opacity.
        gfx.fill(X, Y, X + panelW, Y + panelH, 0x99000000);

        // ── Draw components left-to-right inside the pill ────────────────────
        int cx = X + PAD;                                 // cursor x
        int cy = Y + PAD;                                 // cursor y (top of text)

        // 1. Mode label
        gfx.drawString(mc.font, label, cx, cy, mode.getHudColour(), false);
        cx += labelW + GAP;

        // 2. Fill-level bar
        int barY = cy + (mc.font.lineHeight - BAR_H) / 2;   // centre vertically
        gfx.fill(cx, barY, cx + BAR_W, barY + BAR_H, 0xFF444444);    // track
        // Green above 50%, amber above 25%, red at or below 25%, including empty.
        int fillColour = pct > 0.5f ? 0xFF44DD44 : pct > 0.25f ? 0xFFDDAA00 : 0xFFDD3333;
        // Truncating to int means the fill only appears once pct reaches 1/40, so below about 2.5%
        // only the track shows.
        int fillW = (int)(BAR_W * pct);
        if (fillW > 0) gfx.fill(cx, barY, cx + fillW, barY + BAR_H, fillColour);
        cx += BAR_W + GAP;

        // 3. Fuel % text
        gfx.drawString(mc.font, pctText, cx, cy, 0xAAAAAA, false);
    }
}
