// Stand-in for Minecraft: the client's level, which keeps the particles it is given.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public record Particle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
    }

    public final List<Particle> particles = new ArrayList<>();

    public ClientLevel() {
        super(true);
    }

    public void addParticle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        // Minecraft's level spawns the particle for drawing; it keeps no list.
        particles.add(new Particle(type, x, y, z, dx, dy, dz));
    }
}
