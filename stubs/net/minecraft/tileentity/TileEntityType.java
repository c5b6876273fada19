// Stand-in for Minecraft 1.14.4's net.minecraft.tileentity.TileEntityType (not the real class): only what RSMC uses.
package net.minecraft.tileentity;

import com.mojang.datafixers.types.Type;
import net.minecraft.block.Block;
import net.minecraftforge.registries.ForgeRegistryEntry;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

public class TileEntityType<T extends TileEntity> extends ForgeRegistryEntry<TileEntityType<?>> {
    private final Supplier<? extends T> factory;
    private final Set<Block> validBlocks;
    /**
     * Ignores dataFixerType, which Minecraft's TileEntityType keeps as its datafixer type.
     */
    public TileEntityType(Supplier<? extends T> factory, Set<Block> validBlocks, Type<?> dataFixerType) { this.factory = factory; this.validBlocks = validBlocks; }
    public T func_200968_a() { return factory.get(); }
    public T create() { return func_200968_a(); }
    public boolean isValidBlock(Block block) { return validBlocks.contains(block); }

    public static final class Builder<T extends TileEntity> {
        private final Supplier<? extends T> factory;
        private final Set<Block> blocks;
        private Builder(Supplier<? extends T> factory, Set<Block> blocks) { this.factory = factory; this.blocks = blocks; }
        public static <T extends TileEntity> Builder<T> func_223042_a(Supplier<? extends T> factory, Block... blocks) { return new Builder<>(factory, new HashSet<>(Arrays.asList(blocks))); }
        public static <T extends TileEntity> Builder<T> create(Supplier<? extends T> factory, Block... blocks) { return func_223042_a(factory, blocks); }
        public TileEntityType<T> func_206865_a(Type<?> dataFixerType) { return new TileEntityType<>(factory, blocks, dataFixerType); }
        public TileEntityType<T> build(Type<?> dataFixerType) { return func_206865_a(dataFixerType); }
    }
}
