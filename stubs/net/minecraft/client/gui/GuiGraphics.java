// Stand-in for Minecraft: the renderer is not rebuilt; this keeps the fills and strings it is
// asked to draw.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int colour) {
    }

    public record Text(String text, int x, int y, int colour) {
    }

    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    private final int height;

    public GuiGraphics(int width, int height) {
        this.height = height;
    }

    public int guiHeight() {
        return height;
    }

    public void fill(int x1, int y1, int x2, int y2, int colour) {
        fills.add(new Fill(x1, y1, x2, y2, colour));
    }

    public int drawString(Font font, String text, int x, int y, int colour, boolean dropShadow) {
        texts.add(new Text(text, x, y, colour));
        return x + font.width(text);
    }
}
