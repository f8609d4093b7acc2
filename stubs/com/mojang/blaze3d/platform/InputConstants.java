// Stand-in for Minecraft: key codes.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_SPACE = 32;
    public static final int KEY_V = 86;

    public enum Type {
        KEYSYM, SCANCODE, MOUSE
    }
}
