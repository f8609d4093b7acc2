// The start: boots the mod through the stand-in loader as a single-player client would, then
// prints what got registered.
import com.example.oilcanister.OilCanisterMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Loads the mod for the client side first, and only then takes Minecraft.getInstance(), so every
 * lookup below runs after the mod has registered its content.
 */
public class OilCanisterStart {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.CLIENT, OilCanisterMod.class);
        Minecraft mc = Minecraft.getInstance();

        // For each registry, prints only the ids in the mod's namespace, so vanilla entries are
        // left out and a registry the mod never touched prints an empty list.
        BuiltInRegistries.REGISTRY.forEach((registry, entries) -> System.out.println(registry + ": " + entries.keySet()
                .stream().filter(id -> id.getNamespace().equals(OilCanisterMod.MOD_ID)).toList()));
        System.out.println("item fluid capability: " + Capabilities.FluidHandler.ITEM.providers.keySet());
        System.out.println("block fluid capability: " + Capabilities.FluidHandler.BLOCK.providers.keySet());
        System.out.println("payloads to the server: " + PayloadRegistrar.SERVERBOUND.keySet());
        // Unlike the registries, the key mappings are not filtered by namespace, so every
        // mapping's name is printed, vanilla ones included.
        mc.options.keyMappings.forEach(key -> System.out.println("key mapping: " + key.getName()));
        System.out.println("GUI layers: " + mc.guiLayers.layers.keySet());
        System.out.println("model layers: " + mc.entityModels.roots.keySet());
        // Each player renderer is cast to PlayerRenderer to reach its layer list, giving one line
        // per skin model that names each layer by its simple class name.
        mc.playerRenderers.forEach((skin, renderer) -> System.out.println("render layers of the " + skin + " player: "
                + ((PlayerRenderer) renderer).layers.stream().map(layer -> layer.getClass().getSimpleName()).toList()));
    }
}
