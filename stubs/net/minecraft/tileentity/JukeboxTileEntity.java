// Stand-in for Minecraft 1.14.4's net.minecraft.tileentity.JukeboxTileEntity (not the real class): only what RSMC uses.
package net.minecraft.tileentity;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;

public class JukeboxTileEntity extends TileEntity {
    private ItemStack record = ItemStack.field_190927_a;
    /**
     * Passes a null type, so getType gives null and a save stores no id, unlike Minecraft's
     * jukebox.
     */
    public JukeboxTileEntity() { super(null); }
    public ItemStack getRecord() { return record; }
    public void setRecord(ItemStack record) { this.record = record; func_70296_d(); }
    @Override public void func_145839_a(CompoundNBT compound) {
        super.func_145839_a(compound);
        if (compound.func_74764_b("RecordItem")) record = ItemStack.read(compound.func_74775_l("RecordItem"));
    }
    @Override public CompoundNBT func_189515_b(CompoundNBT compound) {
        super.func_189515_b(compound);
        if (!record.func_190926_b()) compound.func_218657_a("RecordItem", record.write(new CompoundNBT()));
        return compound;
    }
    public void func_174888_l() { setRecord(ItemStack.field_190927_a); }
    public void clear() { func_174888_l(); }
}
