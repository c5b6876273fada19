// Stand-in for Minecraft 1.14.4's net.minecraft.world.World (not the real class): only what RSMC uses.
package net.minecraft.world;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.IFluidState;
import net.minecraft.particles.IParticleData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.dimension.Dimension;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.fml.network.FMLPlayMessages;
import java.util.*;

// A world that keeps its block states (air where none is set), tile entities and entities in memory.
public class World implements IWorld {
    public final boolean field_72995_K, isRemote;
    public final Random field_73012_v, rand;
    public float field_73004_o;
    public final Dimension dimension, field_73011_w;
    protected final WorldInfo worldInfo;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, TileEntity> tileEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<PlayerEntity> players = new ArrayList<>();
    private final ServerTickList<Block> pendingBlockTicks;
    private final ServerTickList<Fluid> pendingFluidTicks;
    private Biome biome = Biomes.field_76772_c;
    // The dimension's generator, if it has one: positions never set read its generated blocks and biomes.
    protected ChunkGenerator<?> generator;
    private long gameTime;
    // The client world that shows this (server) world, if any: block updates are copied to it.
    public World clientWorld;

    public World(WorldInfo worldInfo, DimensionType type, boolean isRemote) {
        this.worldInfo = worldInfo;
        this.field_72995_K = this.isRemote = isRemote;
        this.field_73012_v = this.rand = new Random();
        this.pendingBlockTicks = new ServerTickList<>(this, (pos, block) -> { BlockState s = func_180495_p(pos); if (s.func_177230_c() == block) block.func_196267_b(s, this, pos, rand); });
        // Due fluid ticks are dropped without effect, unlike the game, which ticks the fluid at
        // that position when it still matches.
        this.pendingFluidTicks = new ServerTickList<>(this, (pos, fluid) -> { });
        this.dimension = this.field_73011_w = type.create(this);
    }

    public World func_201672_e() { return this; }
    /**
     * Null here even for a server world, unlike the game, where a server world returns its running
     * server.
     */
    public MinecraftServer getServer() { return null; }
    public Dimension getDimension() { return dimension; }
    public boolean func_201670_d() { return field_72995_K; }
    public Random func_201674_k() { return field_73012_v; }
    public WorldInfo func_72912_H() { return worldInfo; }
    public long func_82737_E() { return gameTime; }
    public long getGameTime() { return gameTime; }
    public long func_72820_D() { return worldInfo.getDayTime(); }
    public long getDayTime() { return func_72820_D(); }
    public void setDayTime(long time) { worldInfo.setDayTime(time); }
    public BlockPos getSpawnPoint() { return new BlockPos(worldInfo.getSpawnX(), worldInfo.getSpawnY(), worldInfo.getSpawnZ()); }
    /**
     * Ignored here, unlike the game, where these flags set whether hostile and peaceful mobs may
     * spawn.
     */
    public void func_72891_a(boolean hostile, boolean peaceful) { }
    public Biome func_180494_b(BlockPos pos) { return generator != null && generator.getBiomeProvider() != null ? generator.getBiomeProvider().getBiome(pos.getX(), pos.getZ()) : biome; }
    public void setBiome(Biome biome) { this.biome = biome; }
    // Sky light only: 15 unless an opaque block stands above pos.
    public int func_201696_r(BlockPos pos) {
        for (int y = pos.getY() + 1, top = getTopY(pos.getX(), pos.getZ()); y < top; y++)
            if (func_180495_p(new BlockPos(pos.getX(), y, pos.getZ())).func_185904_a().isOpaque()) return 0;
        return 15;
    }
    // The y above the highest non-air block of a column (0 when the column is empty).
    public int getTopY(int x, int z) {
        int top = 0;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) if (e.getKey().getX() == x && e.getKey().getZ() == z && !e.getValue().isAir()) top = Math.max(top, e.getKey().getY() + 1);
        if (generator != null) for (int y = 255; y >= top; y--) if (!func_180495_p(new BlockPos(x, y, z)).isAir()) return y + 1;
        return top;
    }

    public BlockState func_180495_p(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : generator != null ? generator.getGeneratedState(pos) : Blocks.field_150350_a.func_176223_P();
    }
    public IFluidState func_204610_c(BlockPos pos) { return func_180495_p(pos).func_204520_s(); }
    public TileEntity func_175625_s(BlockPos pos) { return tileEntities.get(pos); }

    public boolean func_175656_a(BlockPos pos, BlockState state) { return func_180501_a(pos, state, 3); }
    /**
     * No build-height check here, so a y below 0 or above 255 is stored, unlike the game, which
     * returns false for it. Only flags 1, 2 and 16 change anything here.
     */
    public boolean func_180501_a(BlockPos pos, BlockState state, int flags) {
        pos = pos.toImmutable();
        BlockState old = func_180495_p(pos);
        if (old == state) return false;
        if (state.isAir() && (generator == null || generator.getGeneratedState(pos).isAir())) blocks.remove(pos); else blocks.put(pos, state);
        if (!field_72995_K) old.func_196947_b(this, pos, state, false);
        else if (old.func_177230_c() != state.func_177230_c() && old.hasTileEntity()) func_175713_t(pos);
        TileEntity te = func_175625_s(pos);
        if (te != null) te.updateContainingBlockInfo();
        else if (state.hasTileEntity() && (te = state.createTileEntity(this)) != null) func_175690_a(pos, te);
        if (!field_72995_K) state.func_215705_a(this, pos, old, false);
        if ((flags & 2) != 0) func_184138_a(pos, old, state, flags);
        for (Direction d : Direction.values()) {
            BlockPos other = pos.func_177972_a(d);
            if ((flags & 1) != 0) func_180495_p(other).func_215697_a(this, other, state.func_177230_c(), pos, false);
            if ((flags & 16) == 0) {
                BlockState neighbor = func_180495_p(other), updated = neighbor.updatePostPlacement(d.func_176734_d(), state, this, other, pos);
                if (updated != neighbor) func_180501_a(other, updated, flags & ~1);
            }
        }
        return true;
    }
    public boolean setBlockState(BlockPos pos, BlockState state) { return func_175656_a(pos, state); }
    /**
     * Always sets air and ignores isMoving, unlike the game, which leaves the block's fluid in
     * place, such as the water of a waterlogged block.
     */
    public boolean func_217377_a(BlockPos pos, boolean isMoving) { return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3); }
    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        BlockState state = func_180495_p(pos);
        if (state.isAir()) return false;
        if (dropBlock) state.func_177230_c().func_180657_a(this, null, pos, state, func_175625_s(pos), net.minecraft.item.ItemStack.field_190927_a);
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) { return func_175655_b(pos, dropBlock); }

    public void func_175690_a(BlockPos pos, TileEntity te) {
        pos = pos.toImmutable();
        func_175713_t(pos);
        te.setWorld(this);
        te.setPos(pos);
        te.validate();
        tileEntities.put(pos, te);
        te.onLoad();
    }
    public void setTileEntity(BlockPos pos, TileEntity te) { func_175690_a(pos, te); }
    public void func_175713_t(BlockPos pos) { TileEntity te = tileEntities.remove(pos); if (te != null) te.remove(); }
    public Collection<TileEntity> getLoadedTileEntities() { return tileEntities.values(); }
    /**
     * Does nothing here, whereas the game marks the chunk as needing to be saved.
     */
    public void markChunkDirty(BlockPos pos, TileEntity te) { }

    // Sends a block change to the client world that shows this one, with the tile entity's update packet if it makes one.
    public void func_184138_a(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (field_72995_K || clientWorld == null) return;
        clientWorld.func_180501_a(pos, newState, 16);
        TileEntity te = func_175625_s(pos), remote = clientWorld.func_175625_s(pos);
        if (te == null || remote == null) return;
        net.minecraft.network.play.server.SUpdateTileEntityPacket packet = te.func_189518_D_();
        if (packet != null) remote.onDataPacket(new net.minecraft.network.NetworkManager(), packet);
    }

    public ITickList<Block> func_205220_G_() { return pendingBlockTicks; }
    public ITickList<Fluid> func_205219_F_() { return pendingFluidTicks; }

    public boolean func_217376_c(Entity entity) {
        if (entities.contains(entity)) return false;
        entities.add(entity);
        if (entity instanceof PlayerEntity) players.add((PlayerEntity) entity);
        // its spawn packet makes its twin in the client world that shows this one (a player's comes with its login)
        else if (!field_72995_K && clientWorld != null) clientWorld.addEntity(new FMLPlayMessages.SpawnEntity(entity).spawn(clientWorld));
        return true;
    }
    public boolean addEntity(Entity entity) { return func_217376_c(entity); }
    public void removeEntity(Entity entity) {
        entities.remove(entity);
        players.remove(entity);
        Entity twin = field_72995_K || clientWorld == null || entity instanceof PlayerEntity ? null : clientWorld.func_73045_a(entity.getEntityId());
        if (twin != null) clientWorld.removeEntity(twin);
    }
    public List<Entity> getEntities() { return entities; }
    public List<PlayerEntity> getPlayers() { return players; }
    public Entity func_73045_a(int id) {
        for (Entity e : entities) if (e.getEntityId() == id) return e;
        return null;
    }
    public Entity getEntityByID(int id) { return func_73045_a(id); }

    // One game tick: scheduled and random block ticks, tickable tile entities, then entities (removed ones leave the world).
    public void tick() {
        gameTime++;
        // Day time always advances here, because the game's doDaylightCycle rule is not checked.
        if (!field_72995_K) worldInfo.setDayTime(worldInfo.getDayTime() + 1);
        pendingBlockTicks.tick();
        pendingFluidTicks.tick();
        // Random ticks reach only blocks set in the map, not generated ones, and each has a set 3
        // in 4096 chance per tick (about once per 1365 ticks). The game instead picks random
        // positions per chunk section at its randomTickSpeed rule.
        for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(blocks.entrySet()))
            if (e.getValue().func_177230_c().ticksRandomly(e.getValue()) && field_73012_v.nextInt(4096) < 3) e.getValue().func_177230_c().randomTick(e.getValue(), this, e.getKey(), field_73012_v);
        for (TileEntity te : new ArrayList<>(tileEntities.values()))
            if (!te.isRemoved() && te instanceof ITickableTileEntity) ((ITickableTileEntity) te).func_73660_a();
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.removed()) e.tick();
            if (e.removed()) removeEntity(e);
        }
    }

    // Particles are not drawn, only counted
    public int particlesShown;
    public void func_195594_a(IParticleData particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) { particlesShown++; }
    public void func_195590_a(IParticleData particle, boolean force, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) { particlesShown++; }
    /**
     * Sounds are neither played nor sent to players here, unlike the game.
     */
    public void func_184133_a(PlayerEntity player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) { }
    public void func_184148_a(PlayerEntity player, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch) { }
    public void playSound(PlayerEntity player, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch) { }
    public void func_184134_a(double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch, boolean distanceDelay) { }
}
