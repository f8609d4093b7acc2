// Stand-in for Minecraft: reads recipe files from the classpath (data/<namespace>/recipe/<path>.json),
// as the game reads data packs, through the serializer that their "type" names.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class RecipeManager {
    public static Recipe<?> load(ResourceLocation id) {
        String file = "data/" + id.getNamespace() + "/recipe/" + id.getPath() + ".json";
        try (InputStream in = RecipeManager.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) throw new IllegalArgumentException("No recipe file " + file);
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return parse(json);
        } catch (IOException e) {
            throw new IllegalStateException(file, e);
        }
    }

    public static Recipe<?> parse(JsonObject json) {
        ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
        RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(type);
        // An unknown type throws here, while Minecraft logs a recipe it cannot parse and loads the
        // rest.
        if (serializer == null) throw new IllegalArgumentException("Unknown recipe type " + type);
        return serializer.codec().decode(json);
    }
}
