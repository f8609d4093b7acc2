// Stand-in for NeoForge's loader: loads a mod as the game's loader does. It builds the mod bus,
// constructs the @Mod class with it, registers every @EventBusSubscriber class of the mod on the
// bus and the sides its annotation names, then fires the registration events in the game's order.
package net.neoforged.fml;

import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    /** Loads the mod whose main class is given, on the given side; returns its mod bus. */
    public static IEventBus load(Dist dist, Class<?> modClass) throws Exception {
        // The event bus logs through log4j's API; the stand-in host has no log4j setup of its own.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        Bootstrap.bootStrap();
        String modId = modClass.getAnnotation(Mod.class).value();
        try (InputStream in = modClass.getClassLoader().getResourceAsStream("META-INF/neoforge.mods.toml")) {
            String descriptor = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!descriptor.replace(" ", "").contains("modId=\"" + modId + "\""))
                throw new IllegalStateException("META-INF/neoforge.mods.toml does not declare mod " + modId);
        }

        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        modClass.getConstructor(IEventBus.class).newInstance(modBus);
        for (Class<?> type : classesBeside(modClass)) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist))
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
        }

        for (Registry<?> registry : BuiltInRegistries.REGISTRY.values()) modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        if (dist == Dist.CLIENT) {
            Minecraft mc = Minecraft.getInstance();
            modBus.post(new RegisterKeyMappingsEvent(mc.options));
            modBus.post(new RegisterGuiLayersEvent(mc.guiLayers));
            modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(mc.entityModels));
            for (PlayerSkin.Model model : PlayerSkin.Model.values()) mc.playerRenderers.put(model, new PlayerRenderer());
            modBus.post(new EntityRenderersEvent.AddLayers(mc.entityModels, mc.playerRenderers));
        }
        return modBus;
    }

    /** Every class in the folder or jar that the mod's main class was loaded from. */
    private static List<Class<?>> classesBeside(Class<?> modClass) throws Exception {
        URI location = modClass.getProtectionDomain().getCodeSource().getLocation().toURI();
        Path root = Path.of(location);
        try (FileSystem jar = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root, Map.of());
             Stream<Path> files = Files.walk(jar == null ? root : jar.getPath("/"))) {
            Path base = jar == null ? root : jar.getPath("/");
            List<String> names = files.map(p -> base.relativize(p).toString()).filter(n -> n.endsWith(".class"))
                    .filter(n -> !n.contains("module-info")).map(n -> n.replace('/', '.').replace('\\', '.').replace(".class", "")).toList();
            List<Class<?>> classes = new ArrayList<>();
            for (String name : names) classes.add(Class.forName(name, false, modClass.getClassLoader()));
            return classes;
        }
    }
}
