// Stand-in for Minecraft: a registry maps ids to values, and reads its tags from the data files on
// the classpath (data/<namespace>/tags/<registry>/<path>.json) as the game reads data packs.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new LinkedHashMap<>();
    private final Map<TagKey<T>, Set<T>> tags = new ConcurrentHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) {
        return byId.get(id);
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    public ResourceLocation getKey(T value) {
        return ids.get(value);
    }

    public Set<ResourceLocation> keySet() {
        return byId.keySet();
    }

    public Codec<T> byNameCodec() {
        // An unknown id throws here, where Minecraft's codec returns a failed result instead.
        return ResourceLocation.CODEC.xmap(id -> getOptional(id).orElseThrow(
                () -> new IllegalArgumentException("Unknown registry key in " + key.location() + ": " + id)), this::getKey);
    }

    public boolean isTagged(TagKey<T> tag, T value) {
        return tags.computeIfAbsent(tag, this::readTag).contains(value);
    }

    private Set<T> readTag(TagKey<T> tag) {
        Set<T> members = new HashSet<>();
        String file = "data/" + tag.location().getNamespace() + "/tags/" + key.location().getPath() + "/"
                + tag.location().getPath() + ".json";
        // Only the first such file on the classpath is read; Minecraft merges the tag files of all
        // data packs unless one sets replace.
        try (InputStream in = Registry.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) return members;
            for (JsonElement entry : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("values")) {
                boolean required = !entry.isJsonObject() || !entry.getAsJsonObject().has("required")
                        || entry.getAsJsonObject().get("required").getAsBoolean();
                // Minecraft also follows entries that name another tag with #; here such an id
                // fails to parse.
                String id = entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString();
                T value = byId.get(ResourceLocation.parse(id));
                if (value != null) members.add(value);
                else if (required) throw new IllegalStateException("Tag " + tag.location() + " names missing " + id);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(file, e);
        }
        return members;
    }
}
