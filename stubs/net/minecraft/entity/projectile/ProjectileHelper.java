// Stand-in for Minecraft 1.14.4's net.minecraft.entity.projectile.ProjectileHelper (not the real class): only what RSMC uses.
package net.minecraft.entity.projectile;

import java.util.function.Predicate;
import net.minecraft.entity.Entity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.*;
import net.minecraft.world.World;

public final class ProjectileHelper {
    public static RayTraceResult func_221267_a(Entity projectile, AxisAlignedBB box, Predicate<Entity> filter, RayTraceContext.BlockMode blockMode, boolean checkEntityCollision) {
        World world = projectile.field_70170_p;
        Vec3d start = projectile.func_213303_ch(), motion = projectile.func_213322_ci();
        int steps = Math.max(1, (int) Math.ceil(motion.length() / 0.1));
        for (int i = 0; i <= steps; i++) {
            Vec3d p = start.add(motion.scale((double) i / steps));
            if (checkEntityCollision)
                for (Entity e : world.func_72839_b(projectile, box))
                    if (filter.test(e) && e.func_174813_aQ().grow(0.3).contains(p)) return new EntityRayTraceResult(e, p);
            BlockPos pos = new BlockPos(p);
            // Any non-air block stops the trace here, always with face UP and blockMode unused;
            // the game traces block collision shapes and reports the face hit.
            if (!world.func_175623_d(pos)) return new BlockRayTraceResult(p, Direction.UP, pos, false);
        }
        Vec3d end = start.add(motion);
        return BlockRayTraceResult.createMiss(end, Direction.UP, new BlockPos(end));
    }
}
