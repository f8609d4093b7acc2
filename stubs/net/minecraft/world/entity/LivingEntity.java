// Stand-in for Minecraft: a living entity with plain movement over a flat floor at y = 0.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;

public abstract class LivingEntity {
    public static final double GRAVITY = 0.08;

    private final Level level;
    private final UUID uuid;
    private final RandomSource random;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround = true, noGravity, shiftKeyDown;
    private float health = 20;
    public float fallDistance;
    public float yBodyRot;
    public int tickCount;

    protected LivingEntity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
        // Seeded from the UUID, so the same UUID repeats its numbers, unlike Minecraft's entity
        // random, which is unseeded.
        this.random = RandomSource.create(uuid.getLeastSignificantBits());
    }

    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public RandomSource getRandom() { return random; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public boolean onGround() { return onGround; }
    public boolean isNoGravity() { return noGravity; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public float getHealth() { return health; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.onGround = y <= 0;
    }

    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }
    public void setDeltaMovement(double dx, double dy, double dz) { this.deltaMovement = new Vec3(dx, dy, dz); }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** Moves by the motion, lands on the floor, then applies gravity while airborne. */
    public void tick() {
        tickCount++;
        boolean wasOnGround = onGround;
        setPos(x + deltaMovement.x, y + deltaMovement.y, z + deltaMovement.z);
        if (deltaMovement.y < 0) fallDistance -= (float) deltaMovement.y;
        if (onGround) {
            y = 0;
            deltaMovement = new Vec3(deltaMovement.x, 0, deltaMovement.z);
            if (!wasOnGround) land();
        } else if (!noGravity) {
            // There is no air drag here, while Minecraft also scales vertical motion by 0.98 on
            // each airborne tick.
            deltaMovement = deltaMovement.add(0, -GRAVITY, 0);
        }
    }

    private void land() {
        LivingFallEvent event = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, fallDistance));
        // Health drops directly here, with no armor or damage multiplier, unlike Minecraft, which
        // hurts the entity through its fall damage.
        if (!event.isCanceled()) health -= Math.max(0, (float) Math.ceil(event.getDistance() - 3));
        fallDistance = 0;
    }
}
