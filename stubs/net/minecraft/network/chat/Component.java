// Stand-in for Minecraft: a text component.
package net.minecraft.network.chat;

public interface Component {
    /** The plain text of this component and its siblings. */
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }
}
