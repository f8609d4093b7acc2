// Stand-in for Minecraft: a humanoid model; layers attach to its body.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    public final ModelPart body;

    public HumanoidModel(ModelPart root) {
        this.body = root.getChild("body");
    }
}
