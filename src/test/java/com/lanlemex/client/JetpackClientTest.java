/*
 * Checks the jetpack's client side: the HUD drawn by the GUI layers, the exhaust particles spawned
 * as a player ticks, and the pack model drawn on the player's back. Helpers put a pack holding
 * crude-oil fuel and a given mode into the chest slot. They also render the GUI layers into a 320
 * by 240 GuiGraphics that records fills and texts, tick a player six times while collecting
 * particles, and render a slim player into buffers that record vertices by render type.
 */
package com.lanlemex.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.oilcanister.TestGame;
import com.lanlemex.init.ModDataComponents;
import com.lanlemex.init.ModItems;
import com.lanlemex.item.StoredFluidComponent;
import com.lanlemex.jetpack.JetpackMode;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.InputStream;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Fill;
import net.minecraft.client.gui.GuiGraphics.Text;
import net.minecraft.client.multiplayer.ClientLevel.Particle;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JetpackClientTest {
    private Minecraft mc;

    @BeforeEach
    void setUp() {
        TestGame.boot();
        // Key state lives in static KeyMapping state and exhaust() can leave space pressed, so
        // space is released before each test; hideGui is reset because one test turns it on.
        KeyMapping.set(InputConstants.KEY_SPACE, false);
        mc = Minecraft.getInstance();
        mc.startSingleplayer();
        mc.options.hideGui = false;
    }

    private static ItemStack jetpack(boolean diesel, JetpackMode mode, int fuel) {
        ItemStack stack = new ItemStack(diesel ? ModItems.DIESEL_JETPACK.get() : ModItems.JETPACK.get());
        stack.set(ModDataComponents.JETPACK_MODE.get(), mode);
        // Both packs get crude oil, and a fuel of 0 leaves the stored-fluid component off the
        // stack.
        if (fuel > 0) stack.set(ModDataComponents.STORED_FLUID.get(), new StoredFluidComponent(new FluidStack(Fluids.CRUDE_OIL, fuel)));
        return stack;
    }

    private GuiGraphics drawHud() {
        GuiGraphics gfx = new GuiGraphics(320, 240);
        mc.guiLayers.render(gfx, DeltaTracker.ZERO);
        return gfx;
    }

    @Test
    void hudShowsModeFuelBarAndPercentageWhileAJetpackIsWorn() {
        mc.player.setItemSlot(EquipmentSlot.CHEST, jetpack(false, JetpackMode.HOVER, 7500));
        GuiGraphics gfx = drawHud();
        // The second fill is the 40-wide bar track from x 42 to 82; 7,500 mB shows as 75%, so the
        // filled part is 30 wide (42 to 72), which implies a capacity of 10,000 mB.
        assertEquals(List.of(new Fill(6, 216, 106, 231, 0x99000000), new Fill(42, 222, 82, 224, 0xFF444444),
                new Fill(42, 222, 72, 224, 0xFF44DD44)), gfx.fills);
        assertEquals(List.of(new Text("HOVER", 9, 219, 0x55FFFF), new Text("75%", 85, 219, 0xAAAAAA)), gfx.texts);

        mc.player.setItemSlot(EquipmentSlot.CHEST, jetpack(false, JetpackMode.ACCELERATE, 4000));
        // Only the colour of the filled part is compared, and it differs between 40% and 10% fuel.
        assertEquals(0xFFDDAA00, drawHud().fills.get(2).colour());
        mc.player.setItemSlot(EquipmentSlot.CHEST, jetpack(false, JetpackMode.OFF, 1000));
        assertEquals(0xFFDD3333, drawHud().fills.get(2).colour());
        mc.player.setItemSlot(EquipmentSlot.CHEST, jetpack(false, JetpackMode.OFF, 0));
        assertEquals(List.of(new Text("OFF", 9, 219, 0xAAAAAA), new Text("0%", 73, 219, 0xAAAAAA)), drawHud().texts);
    }

    @Test
    void hudDrawsNothingWithoutAJetpackAPlayerOrTheGui() {
        // No pack worn, a hidden GUI, or no client player: each of these draws no fills.
        assertTrue(drawHud().fills.isEmpty());
        mc.player.setItemSlot(EquipmentSlot.CHEST, jetpack(false, JetpackMode.HOVER, 7500));
        mc.options.hideGui = true;
        assertTrue(drawHud().fills.isEmpty());
        mc.options.hideGui = false;
        mc.player = null;
        assertTrue(drawHud().fills.isEmpty());
    }

    private List<Particle> exhaust(Player player, ItemStack worn, boolean jump, double y) {
        player.setItemSlot(EquipmentSlot.CHEST, worn);
        player.setPos(0, y, 0);
        player.setNoGravity(true);
        KeyMapping.set(InputConstants.KEY_SPACE, jump);
        // Old particles are cleared first, and with gravity off the player stays at height y for
        // all six ticks; the result is copied so that later clears don't change it.
        mc.level.particles.clear();
        for (int i = 0; i < 6; i++) player.tick();
        return List.copyOf(mc.level.particles);
    }

    @Test
    void hoverPuffsSmokeFromBothNozzlesEveryThirdTick() {
        List<Particle> particles = exhaust(mc.player, jetpack(false, JetpackMode.HOVER, 500), false, 10);
        // Four puffs in six ticks means both nozzles fire on two ticks, each puff moving down at
        // 0.08 to 0.14; the nozzles sit 0.14 either side of x, 0.85 above the feet, at z -0.28.
        assertEquals(4, particles.size());
        assertTrue(particles.stream().allMatch(p -> p.type() == ParticleTypes.SMOKE && p.dy() <= -0.08 && p.dy() >= -0.14));
        assertArrayEquals(new double[] {-0.14, 10.85, -0.28}, new double[] {particles.get(0).x(), particles.get(0).y(), particles.get(0).z()}, 1e-9);
        assertArrayEquals(new double[] {0.14, 10.85, -0.28}, new double[] {particles.get(1).x(), particles.get(1).y(), particles.get(1).z()}, 1e-9);
    }

    @Test
    void thrustBurnsFlameFromBothNozzlesWithSmokeEverySecondTick() {
        List<Particle> particles = exhaust(mc.player, jetpack(true, JetpackMode.ACCELERATE, 500), true, 10);
        // Over six thrusting ticks, 12 flames means two per tick, and 6 smoke particles means two
        // on every second tick.
        assertEquals(12, particles.stream().filter(p -> p.type() == ParticleTypes.FLAME).count());
        assertEquals(6, particles.stream().filter(p -> p.type() == ParticleTypes.SMOKE).count());
    }

    @Test
    void noExhaustWhenOffEmptyGroundedNotThrustingOrNotTheLocalPlayer() {
        // No exhaust in any of these cases: mode off, no fuel, standing at height 0, accelerate
        // without jump held, or a player that isn't mc.player.
        assertTrue(exhaust(mc.player, jetpack(false, JetpackMode.OFF, 500), true, 10).isEmpty());
        assertTrue(exhaust(mc.player, jetpack(false, JetpackMode.HOVER, 0), true, 10).isEmpty());
        assertTrue(exhaust(mc.player, jetpack(false, JetpackMode.HOVER, 500), false, 0).isEmpty());
        assertTrue(exhaust(mc.player, jetpack(false, JetpackMode.ACCELERATE, 500), false, 10).isEmpty());
        assertTrue(exhaust(new Player(mc.level, UUID.randomUUID()), jetpack(false, JetpackMode.HOVER, 500), false, 10).isEmpty());
    }

    private MultiBufferSource.BufferSource draw(ItemStack worn) {
        mc.player.setItemSlot(EquipmentSlot.CHEST, worn);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        ((PlayerRenderer) mc.playerRenderers.get(PlayerSkin.Model.SLIM)).render(mc.player, new PoseStack(), buffers, 0xF000F0);
        return buffers;
    }

    private static RenderType texture(String name) {
        return RenderType.entityCutoutNoCull(ResourceLocation.fromNamespaceAndPath("oilcanister", "textures/model/" + name + ".png"));
    }

    @Test
    void wornJetpackIsDrawnOnThePlayersBackWithItsTexture() throws Exception {
        // 24 vertices is one box of six four-vertex faces; each vertex is x, y, z, u, v, with
        // positions in sixteenths and texture coordinates in thirty-seconds.
        List<float[]> vertices = draw(jetpack(false, JetpackMode.OFF, 0)).vertices.get(texture("jetpack"));
        assertEquals(24, vertices.size());
        assertArrayEquals(new float[] {-3 / 16f, 1 / 16f, 2 / 16f, 0, 0}, vertices.get(0));
        assertArrayEquals(new float[] {0, 9 / 16f, 2 / 16f, 8 / 32f, 12 / 32f}, vertices.get(16));
        assertEquals(24, draw(jetpack(true, JetpackMode.OFF, 0)).vertices.get(texture("diesel_jetpack")).size());
        assertTrue(draw(ItemStack.EMPTY).vertices.isEmpty());

        for (String name : List.of("jetpack", "diesel_jetpack")) {
            // In a PNG, bytes 16 to 23 hold the big-endian width and height, so bytes 19 and 23
            // are their low bytes, checked as 32 to match the thirty-seconds used for u and v.
            try (InputStream png = getClass().getClassLoader().getResourceAsStream("assets/oilcanister/textures/model/" + name + ".png")) {
                byte[] header = png.readNBytes(24);
                assertEquals(32, header[19]);
                assertEquals(32, header[23]);
            }
        }
    }
}
