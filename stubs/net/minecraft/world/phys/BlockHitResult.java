// Stand-in for net.minecraft.world.phys.BlockHitResult (Minecraft 1.20.1): plain host type, only the members this project calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final boolean miss;

    /**
     * blockPos is dropped here; Minecraft's result keeps it for getBlockPos.
     */
    public BlockHitResult(Vec3 location, BlockPos blockPos, boolean miss) {
        super(location);
        this.miss = miss;
    }

    @Override
    public Type m_6662_() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
