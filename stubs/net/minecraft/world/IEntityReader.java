// Stand-in for Minecraft 1.14.4's net.minecraft.world.IEntityReader (not the real class): only what RSMC uses.
package net.minecraft.world;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.AxisAlignedBB;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public interface IEntityReader {
    List<Entity> getEntities();
    List<? extends PlayerEntity> getPlayers();
    default List<Entity> func_175674_a(Entity except, AxisAlignedBB box, Predicate<? super Entity> filter) {
        return getEntities().stream().filter(e -> e != except && e.func_174813_aQ().intersects(box) && (filter == null || filter.test(e))).collect(Collectors.toList());
    }
    /**
     * Passes no filter, so spectators are included, unlike Minecraft, which passes a
     * not-spectating filter here.
     */
    default List<Entity> func_72839_b(Entity except, AxisAlignedBB box) { return func_175674_a(except, box, null); }
    default List<Entity> getEntitiesWithinAABBExcludingEntity(Entity except, AxisAlignedBB box) { return func_72839_b(except, box); }
    @SuppressWarnings("unchecked")
    default <T extends Entity> List<T> func_175647_a(Class<? extends T> clazz, AxisAlignedBB box, Predicate<? super T> filter) {
        return getEntities().stream().filter(e -> clazz.isInstance(e) && e.func_174813_aQ().intersects(box) && (filter == null || filter.test((T) e))).map(e -> (T) e).collect(Collectors.toList());
    }
    /**
     * Passes no filter, so spectators are included, unlike Minecraft, which passes a
     * not-spectating filter here.
     */
    default <T extends Entity> List<T> func_217357_a(Class<? extends T> clazz, AxisAlignedBB box) { return func_175647_a(clazz, box, null); }
    default <T extends Entity> List<T> getEntitiesWithinAABB(Class<? extends T> clazz, AxisAlignedBB box) { return func_217357_a(clazz, box); }
    default <T extends Entity> List<T> getEntitiesWithinAABB(Class<? extends T> clazz, AxisAlignedBB box, Predicate<? super T> filter) { return func_175647_a(clazz, box, filter); }
    default PlayerEntity func_217371_b(UUID uuid) {
        for (PlayerEntity p : getPlayers()) if (uuid.equals(p.func_110124_au())) return p;
        return null;
    }
    default PlayerEntity getPlayerByUuid(UUID uuid) { return func_217371_b(uuid); }
}
