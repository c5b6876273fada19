// Stand-in for Minecraft 1.14.4's net.minecraft.network.PacketBuffer (not the real class): only what RSMC uses.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.DuplicatedByteBuf;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.util.math.BlockPos;

@SuppressWarnings("deprecation")
public class PacketBuffer extends DuplicatedByteBuf {
    public PacketBuffer(ByteBuf wrapped) { super(wrapped); }

    public PacketBuffer writeVarInt(int value) {
        while ((value & -128) != 0) { writeByte(value & 127 | 128); value >>>= 7; }
        writeByte(value);
        return this;
    }
    public int readVarInt() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 128) == 128);
        return value;
    }

    public PacketBuffer func_179250_a(byte[] array) { writeVarInt(array.length); writeBytes(array); return this; }
    public PacketBuffer writeByteArray(byte[] array) { return func_179250_a(array); }
    public byte[] func_179251_a() { byte[] array = new byte[readVarInt()]; readBytes(array); return array; }
    public byte[] readByteArray() { return func_179251_a(); }

    /**
     * Sets no length limit, while Minecraft throws EncoderException when the UTF-8 bytes exceed
     * 32767.
     */
    public PacketBuffer func_180714_a(String string) { return func_179250_a(string.getBytes(StandardCharsets.UTF_8)); }
    public PacketBuffer writeString(String string) { return func_180714_a(string); }
    /**
     * Decodes the whole byte array before checking the length, while Minecraft first rejects a
     * byte count above four times maxLength.
     */
    public String func_150789_c(int maxLength) {
        String s = new String(func_179251_a(), StandardCharsets.UTF_8);
        if (s.length() > maxLength) throw new RuntimeException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }
    public String readString(int maxLength) { return func_150789_c(maxLength); }
    public String readString() { return func_150789_c(32767); }

    public PacketBuffer func_179255_a(BlockPos pos) { writeLong(pos.toLong()); return this; }
    public PacketBuffer writeBlockPos(BlockPos pos) { return func_179255_a(pos); }
    public BlockPos func_179259_c() { return BlockPos.fromLong(readLong()); }
    public BlockPos readBlockPos() { return func_179259_c(); }

    public PacketBuffer writeUniqueId(UUID id) { writeLong(id.getMostSignificantBits()); writeLong(id.getLeastSignificantBits()); return this; }
    public UUID readUniqueId() { return new UUID(readLong(), readLong()); }

    public PacketBuffer func_150786_a(CompoundNBT nbt) {
        if (nbt == null) { writeByte(0); return this; }
        try (ByteBufOutputStream out = new ByteBufOutputStream(this)) {
            out.writeByte(10);
            out.writeUTF("");
            nbt.write(out);
        } catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }
    public PacketBuffer writeCompoundTag(CompoundNBT nbt) { return func_150786_a(nbt); }
    /**
     * Reads without a size limit, while Minecraft reads through an NBTSizeTracker capped at
     * 2097152 bytes.
     */
    public CompoundNBT func_150793_b() {
        int start = readerIndex();
        if (readByte() == 0) return null;
        readerIndex(start);
        try (ByteBufInputStream in = new ByteBufInputStream(this)) {
            byte type = in.readByte();
            in.readUTF();
            return (CompoundNBT) INBT.read(type, in);
        } catch (IOException e) { throw new RuntimeException(e); }
    }
    public CompoundNBT readCompoundTag() { return func_150793_b(); }

    /**
     * Writes the whole saved compound, while Minecraft writes the item id as a VarInt, a count
     * byte, and then only the stack's share tag.
     */
    public PacketBuffer writeItemStack(ItemStack stack) {
        writeBoolean(!stack.func_190926_b());
        if (!stack.func_190926_b()) func_150786_a(stack.write(new CompoundNBT()));
        return this;
    }
    public ItemStack readItemStack() { return readBoolean() ? ItemStack.read(func_150793_b()) : ItemStack.EMPTY; }
}
