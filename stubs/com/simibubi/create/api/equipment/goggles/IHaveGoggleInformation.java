// Stand-in for Create: a block entity that adds lines to the goggles' overlay.
package com.simibubi.create.api.equipment.goggles;

import java.util.List;

import net.minecraft.network.chat.Component;

public interface IHaveGoggleInformation {
    /** Returns true when lines were added. */
    boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking);
}
