// Stand-in for Minecraft: the GUI font, six pixels a character and nine a line.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }
}
