// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf (host class): a growable byte buffer with the
// primitive, string (VarInt length + UTF-8), NBT and component (JSON) codecs the project calls.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import com.google.gson.JsonParser;

import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf
{
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private ByteBuffer reserve(int n)
    {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
        ByteBuffer b = ByteBuffer.wrap(data, writerIndex, n);
        writerIndex += n;
        return b;
    }

    private ByteBuffer take(int n)
    {
        if (readerIndex + n > writerIndex)
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + n + ") exceeds writerIndex(" + writerIndex + ")");
        ByteBuffer b = ByteBuffer.wrap(data, readerIndex, n);
        readerIndex += n;
        return b;
    }

    public int readableBytes() { return writerIndex - readerIndex; }

    public FriendlyByteBuf writeByte(int value) { reserve(1).put((byte) value); return this; }

    public FriendlyByteBuf writeBoolean(boolean value) { return writeByte(value ? 1 : 0); }

    public FriendlyByteBuf writeInt(int value) { reserve(4).putInt(value); return this; }

    public FriendlyByteBuf writeLong(long value) { reserve(8).putLong(value); return this; }

    public FriendlyByteBuf writeFloat(float value) { reserve(4).putFloat(value); return this; }

    public FriendlyByteBuf writeDouble(double value) { reserve(8).putDouble(value); return this; }

    public byte readByte() { return take(1).get(); }

    public boolean readBoolean() { return readByte() != 0; }

    public int readInt() { return take(4).getInt(); }

    public long readLong() { return take(8).getLong(); }

    public float readFloat() { return take(4).getFloat(); }

    public double readDouble() { return take(8).getDouble(); }

    public FriendlyByteBuf m_130130_(int value)
    {
        while ((value & -128) != 0)
        {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int m_130242_()
    {
        int value = 0, shift = 0;
        byte b;
        do
        {
            b = readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 128) != 0);
        return value;
    }

    public FriendlyByteBuf m_130070_(String value)
    {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // Only the UTF-8 byte count is checked, but the game also rejects a string of over 32767
        // characters.
        if (bytes.length > 32767 * 3) throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max " + 32767 * 3 + ")");
        m_130130_(bytes.length);
        reserve(bytes.length).put(bytes);
        return this;
    }

    public String m_130277_()
    {
        // No limit on the read length or result here, but the game rejects over three times 32767
        // bytes or over 32767 characters.
        int length = m_130242_();
        byte[] bytes = new byte[length];
        take(length).get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); }

    public ResourceLocation m_130281_() { return new ResourceLocation(m_130277_()); }

    public FriendlyByteBuf m_130083_(Component component)
    {
        return m_130070_(((MutableComponent) component).toJson().toString());
    }

    public Component m_130238_()
    {
        return MutableComponent.fromJson(JsonParser.parseString(m_130277_()));
    }

    public FriendlyByteBuf m_130079_(CompoundTag tag)
    {
        if (tag == null) writeByte(0);
        else writeTag(tag);
        return this;
    }

    public CompoundTag m_130260_()
    {
        Tag tag = readTag();
        // A root tag other than a compound gives null here, but the game throws.
        return tag instanceof CompoundTag c ? c : null;
    }

    /**
     * The layout here is the stub's own, with entry counts and a type byte per list element, but
     * the game's NBT gives a list one element type in its header and ends each compound with a
     * zero byte, so the bytes do not match.
     */
    private void writeTag(Tag tag)
    {
        writeByte(tag.m_7060_());
        switch (tag.m_7060_())
        {
            case 1 -> writeByte(((ByteTag) tag).m_7063_());
            case 3 -> writeInt(((IntTag) tag).m_7047_());
            case 4 -> writeLong(((LongTag) tag).m_7046_());
            case 5 -> writeFloat(((FloatTag) tag).m_7057_());
            case 6 -> writeDouble(((DoubleTag) tag).m_7061_());
            case 8 -> m_130070_(tag.m_7916_());
            case 9 -> {
                ListTag list = (ListTag) tag;
                writeInt(list.size());
                for (Tag t : list) writeTag(t);
            }
            case 10 -> {
                CompoundTag c = (CompoundTag) tag;
                writeInt(c.m_128431_().size());
                for (String key : c.m_128431_())
                {
                    m_130070_(key);
                    writeTag(c.m_128423_(key));
                }
            }
            default -> throw new IllegalArgumentException("Unsupported NBT type " + tag.m_7060_());
        }
    }

    private Tag readTag()
    {
        byte type = readByte();
        return switch (type)
        {
            case 0 -> null;
            case 1 -> ByteTag.m_128266_(readByte());
            case 3 -> IntTag.m_128679_(readInt());
            case 4 -> LongTag.m_128882_(readLong());
            case 5 -> FloatTag.m_128566_(readFloat());
            case 6 -> DoubleTag.m_128500_(readDouble());
            case 8 -> StringTag.m_129297_(m_130277_());
            case 9 -> {
                ListTag list = new ListTag();
                int n = readInt();
                for (int i = 0; i < n; i++) list.add(readTag());
                yield list;
            }
            case 10 -> {
                CompoundTag c = new CompoundTag();
                int n = readInt();
                for (int i = 0; i < n; i++)
                {
                    String key = m_130277_();
                    c.m_128365_(key, readTag());
                }
                yield c;
            }
            default -> throw new IllegalArgumentException("Unsupported NBT type " + type);
        };
    }
}
