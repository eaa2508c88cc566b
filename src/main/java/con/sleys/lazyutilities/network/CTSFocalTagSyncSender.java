/*
 * Client-side helpers that wrap a plain value in the matching NBT tag and send it to the server as
 * a CTSFocalTagSyncPacket. Each typed method boxes its argument and passes it to sendToServer,
 * which picks the tag class from the BasicTagType.
 */
package con.sleys.lazyutilities.network;

import con.sleys.lazyutilities.LazyUtilitiesMod;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;

public class CTSFocalTagSyncSender {
  
  /**
   * BOOLEAN has no tag type of its own and travels as a byte tag, so the server cannot tell it
   * from BYTE.
   */
  public enum BasicTagType {
    BOOLEAN,
    BYTE,
    INT,
    LONG,
    FLOAT,
    DOUBLE,
    STRING
  }

  /**
   * value must be the boxed type that matches type, such as Integer for INT; any other type throws
   * ClassCastException, and a null boolean or number fails on unboxing.
   */
  public static void sendToServer(BasicTagType type, String key, Object value) {
    CTSFocalTagSyncPacket packet = switch (type) {
        // true becomes byte 1 and false byte 0.
        case BOOLEAN -> new CTSFocalTagSyncPacket(key, ByteTag.m_128273_((Boolean) value));
        case BYTE -> new CTSFocalTagSyncPacket(key, ByteTag.m_128266_((Byte) value));
        case INT -> new CTSFocalTagSyncPacket(key, IntTag.m_128679_((Integer) value));
        case LONG -> new CTSFocalTagSyncPacket(key, LongTag.m_128882_((Long) value));
        case FLOAT -> new CTSFocalTagSyncPacket(key, FloatTag.m_128566_((Float) value));
        case DOUBLE -> new CTSFocalTagSyncPacket(key, DoubleTag.m_128500_((Double) value));
        case STRING -> new CTSFocalTagSyncPacket(key, StringTag.m_129297_((String) value));
    };
    LazyUtilitiesMod.PACKET_HANDLER.sendToServer(packet);
  }

  public static void sendBoolean(String key, boolean value) {
    sendToServer(BasicTagType.BOOLEAN, key, value);
  }

  public static void sendInt(String key, int value) {
    sendToServer(BasicTagType.INT, key, value);
  }

  public static void sendFloat(String key, float value) {
    sendToServer(BasicTagType.FLOAT, key, value);
  }

  public static void sendDouble(String key, double value) {
    sendToServer(BasicTagType.DOUBLE, key, value);
  }

  public static void sendString(String key, String value) {
    sendToServer(BasicTagType.STRING, key, value);
  }

  public static void sendLong(String key, long value) {
    sendToServer(BasicTagType.LONG, key, value);
  }

  public static void sendByte(String key, byte value) {
    sendToServer(BasicTagType.BYTE, key, value);
  }
}
