// Stand-in for Minecraft: the GUI's layers, drawn in order every frame.
package net.minecraft.client.gui;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.resources.ResourceLocation;

public class LayeredDraw {
    public interface Layer {
        void render(GuiGraphics graphics, DeltaTracker deltaTracker);
    }

    public final Map<ResourceLocation, Layer> layers = new LinkedHashMap<>();

    public void add(ResourceLocation id, Layer layer) {
        if (layers.putIfAbsent(id, layer) != null) throw new IllegalStateException("GUI layer " + id + " registered twice");
    }

    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        // Runs layers in order with no depth step, unlike Minecraft's LayeredDraw, which raises
        // each later layer.
        layers.values().forEach(layer -> layer.render(graphics, deltaTracker));
    }
}
