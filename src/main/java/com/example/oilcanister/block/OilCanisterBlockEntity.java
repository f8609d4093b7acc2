/*
 * Holds one fluid tank for a canister and keeps it consistent across saves, clients and items.
 * Every tank change marks the entity dirty and, on the server, sends a block update that carries
 * only the fluid; onDataPacket applies it on the client. World saves use a StoredFluid compound
 * holding FluidId and Amount, while items use flat FluidContent and FluidId keys; loadFromItemTag
 * accepts either layout. The goggle tooltip reads the synced tank to show the fluid's name, its
 * amount and a fill bar.
 */
package com.example.oilcanister.block;

import com.example.oilcanister.registry.ModBlockEntities;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

public class OilCanisterBlockEntity extends BlockEntity implements IHaveGoggleInformation {

    /**
     * The tank is created with this capacity and also reports it from getTankCapacity, and the
     * tooltip uses it as the denominator for the amount and the percentage.
     */
    private final int capacityMb;
    public final FluidTank fluidTank;

    public OilCanisterBlockEntity(BlockPos pos, BlockState state, int capacityMb) {
        super(ModBlockEntities.OIL_CANISTER_BE.get(), pos, state);
        this.capacityMb = capacityMb;

        this.fluidTank = new FluidTank(capacityMb) {
            @Override
            protected void onContentsChanged() {
                // setChanged runs on both sides, but the update is sent only from the server.
                // Passing the same state as old and new with flag 3 changes no block; it only
                // triggers neighbour updates and a client resync through getUpdatePacket.
                setChanged();
                if (OilCanisterBlockEntity.this.level != null
                        && !OilCanisterBlockEntity.this.level.isClientSide()) {
                    OilCanisterBlockEntity.this.level.sendBlockUpdated(
                            OilCanisterBlockEntity.this.worldPosition,
                            OilCanisterBlockEntity.this.getBlockState(),
                            OilCanisterBlockEntity.this.getBlockState(),
                            3
                    );
                }
            }

            @Override
            public int getTankCapacity(int tank) {
                return capacityMb;
            }
        };
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Sync with client for Goggles
    // ──────────────────────────────────────────────────────────────────────────

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // create builds the packet from getUpdateTag, so the client receives only the fluid data.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Starting from a fresh tag instead of super's keeps the packet to the fluid alone. An
        // empty tank yields an empty tag, which loadFluidFromTag treats as "no StoredFluid" and
        // clears the client's tank.
        CompoundTag tag = new CompoundTag();
        saveFluidToTag(tag);
        return tag;
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt, HolderLookup.Provider lookupProvider) {
        CompoundTag tag = pkt.getTag();
        if (tag != null) {
            loadFluidFromTag(tag);
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    // Goggle tooltip
    // ──────────────────────────────────────────────────────────────────────────

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        FluidStack fluid = fluidTank.getFluid();
        // US grouping gives stable output whatever the player's locale; for example, 16000 becomes
        // "16,000". The indent lines the text up under the goggle header.
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        String indent = "     ";

        if (fluid.isEmpty()) {
            tooltip.add(Component.literal(indent)
                    .append(Component.literal("Empty").withStyle(ChatFormatting.GRAY)));
            tooltip.add(Component.literal(indent)
                    .append(Component.literal("0 mB / " + nf.format(capacityMb) + " mB")
                            .withStyle(ChatFormatting.DARK_GRAY)));
        } else {
            // Fluid name
            String fluidId = fluid.getFluid().builtInRegistryHolder().key().location().toString();
            // The name comes from the registry id and is not translated. For example,
            // "minecraft:lava" becomes "Lava" and "modid:crude_oil" becomes "Crude oil"; only the
            // first letter is uppercased.
            String fluidName = fluidId.contains(":") ? fluidId.split(":")[1] : fluidId;
            fluidName = fluidName.replace("_", " ");
            fluidName = capitalize(fluidName);

            tooltip.add(Component.literal(indent)
                    .append(Component.literal(fluidName).withStyle(ChatFormatting.AQUA)));

            // Amount
            tooltip.add(Component.literal(indent)
                    .append(Component.literal(nf.format(fluid.getAmount()) + " mB")
                            .withStyle(ChatFormatting.GOLD))
                    .append(Component.literal(" / ").withStyle(ChatFormatting.DARK_GRAY))
                    .append(Component.literal(nf.format(capacityMb) + " mB")
                            .withStyle(ChatFormatting.GOLD)));

            // Fill bar
            int pct = fluid.getAmount() * 100 / capacityMb;
            // pct is an integer percentage rounded down, and each of the 20 bar cells stands for
            // 5%. For example, 730 of 1000 mB gives pct 73, filled Math.round(14.6) = 15, and a
            // yellow bar, since 73 is not above 75.
            int filled = Math.round(pct / 5f);
            ChatFormatting barColor = pct > 75 ? ChatFormatting.GREEN
                    : pct > 25 ? ChatFormatting.YELLOW
                    : ChatFormatting.RED;

            tooltip.add(Component.literal(indent)
                    .append(Component.literal("[").withStyle(ChatFormatting.DARK_GRAY))
                    .append(Component.literal("█".repeat(filled) + "░".repeat(20 - filled))
                            .withStyle(barColor))
                    .append(Component.literal("] ").withStyle(ChatFormatting.DARK_GRAY))
                    .append(Component.literal(pct + "%").withStyle(ChatFormatting.GRAY)));
        }

        // Both branches add lines, so the method reports true in every case, empty tank included.
        return true;
    }

    // ──────────────────────────────────────────────────────────────────────────
    // NBT Save / Load
    // ──────────────────────────────────────────────────────────────────────────

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // super runs first, so the base block entity data is written before the fluid entry is
        // added to the same tag.
        super.saveAdditional(tag, registries);
        saveFluidToTag(tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        loadFluidFromTag(tag);
    }

    /**
     * An empty tank writes no entry at all, and on load that absence resets the tank to EMPTY, so
     * emptiness survives the round trip without an explicit marker.
     */
    private void saveFluidToTag(CompoundTag tag) {
        FluidStack fluid = fluidTank.getFluid();
        if (!fluid.isEmpty()) {
            CompoundTag fluidTag = new CompoundTag();
            fluidTag.putString("FluidId", fluid.getFluid().builtInRegistryHolder().key().location().toString());
            fluidTag.putInt("Amount", fluid.getAmount());
            tag.put("StoredFluid", fluidTag);
        }
    }

    /**
     * If the entry exists but names an unknown fluid or a non-positive amount, applyFluid returns
     * early and the current contents stay as they were.
     */
    private void loadFluidFromTag(CompoundTag tag) {
        if (tag.contains("StoredFluid")) {
            CompoundTag ft = tag.getCompound("StoredFluid");
            applyFluid(ft.getString("FluidId"), ft.getInt("Amount"));
        } else {
            // An empty tank is saved without a fluid entry
            fluidTank.setFluid(FluidStack.EMPTY);
        }
    }

    /** Called during item→block placement to restore fluid from item tag. */
    public void loadFromItemTag(CompoundTag tag) {
        // The flat item keys win when both are present and both keys are required. A tag in the
        // StoredFluid layout written by saveFluidToTag is also accepted, and a tag with neither
        // leaves the tank untouched.
        if (tag.contains("FluidContent") && tag.contains("FluidId")) {
            applyFluid(tag.getString("FluidId"), tag.getInt("FluidContent"));
        } else if (tag.contains("StoredFluid")) {
            loadFluidFromTag(tag);
        }
    }

    private void applyFluid(String fluidId, int amount) {
        // parse throws on a malformed id. A well-formed id missing from the fluid registry is
        // skipped, which leaves the tank unchanged.
        if (fluidId.isEmpty() || amount <= 0) return;
        BuiltInRegistries.FLUID.getOptional(ResourceLocation.parse(fluidId))
                .ifPresent(fluid -> fluidTank.setFluid(new FluidStack(fluid, amount)));
    }

    @Override
    public void saveToItem(ItemStack stack, HolderLookup.Provider registries) {
        // After super, the same flat keys that OilCanisterBlock.buildDropFromBE writes are merged
        // into the stack's custom data, so both item paths share one format. An empty tank adds
        // nothing.
        super.saveToItem(stack, registries);
        FluidStack fluid = fluidTank.getFluid();
        if (!fluid.isEmpty()) {
            CompoundTag tag = stack.has(DataComponents.CUSTOM_DATA)
                    ? stack.get(DataComponents.CUSTOM_DATA).copyTag()
                    : new CompoundTag();
            tag.putInt("FluidContent", fluid.getAmount());
            tag.putString("FluidId", fluid.getFluid().builtInRegistryHolder().key().location().toString());
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }
    }

    private static String capitalize(String s) {
        // A null or empty string is returned unchanged; otherwise only the first character changes
        // case.
        if (s == null || s.isEmpty()) return s;
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
