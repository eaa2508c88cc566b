package con.sleys.net.lazyutilities.network;

import con.sleys.net.main.LazyUtilitiesMod;

/**
 * Client-side helpers that wrap a plain value in a tag and send it to the server as a
 * CTSFocalTagSyncPacket.
 */
public class CTSFocalTagSyncSender
{
	/**
	 * Tipos soportados por la sincronización manual de etiquetas (tags) cliente → servidor.
	 */
	public enum BasicTagType
	{
		BOOLEAN,
		BYTE,
		INT,
		LONG,
		FLOAT,
		DOUBLE,
		STRING
	}

	// =========================================================================
	//  ACTUALIZADORES DE CTS
	// =========================================================================

	/**
	 * Envía una etiqueta específica al servidor y actualiza datos del lado del servidor (`persistentData`).
	 *
	 * @param type       Tipo de etiqueta (por ejemplo, {@link BasicTagType#INT}).
	 * @param tagKey     Clave NBT (por ejemplo, "energy").
	 * @param value      Nuevo valor a enviar.
	 */
	public static void sendToServer(BasicTagType type, String tagKey, Object value)
	{
		// value must be the boxed type its case casts to, or a ClassCastException is thrown.
		// sendToServer(BasicTagType.LONG, "k", 5) fails because 5 boxes to Integer. The switch is
		// exhaustive, so a new enum constant needs a case here.
		net.minecraft.nbt.Tag tagData = switch (type)
		{
			case BOOLEAN -> net.minecraft.nbt.ByteTag.m_128273_((Boolean) value);
			case BYTE    -> net.minecraft.nbt.ByteTag.m_128266_((Byte) value);
			case INT     -> net.minecraft.nbt.IntTag.m_128679_((Integer) value);
			case LONG    -> net.minecraft.nbt.LongTag.m_128882_((Long) value);
			case FLOAT   -> net.minecraft.nbt.FloatTag.m_128566_((Float) value);
			case DOUBLE  -> net.minecraft.nbt.DoubleTag.m_128500_((Double) value);
			case STRING  -> net.minecraft.nbt.StringTag.m_129297_((String) value);
		};
		// The tag is built before sending, so a bad type or value throws above and nothing is
		// sent.
		LazyUtilitiesMod.PACKET_HANDLER.sendToServer(
			new CTSFocalTagSyncPacket(tagKey, tagData));
	}

	/**
	 * Sobrecarga de conveniencia para enviar valores booleanos al servidor.
	 *
	 * @param tagKey     Clave NBT.
	 * @param booleanVal Nuevo valor booleano.
	 */
	public static void sendBoolean(String tagKey, boolean booleanVal)
	{
		// BOOLEAN goes out as a byte tag, so the server sees a byte, not a boolean, under tagKey.
		sendToServer(BasicTagType.BOOLEAN,
					tagKey,
					booleanVal);
	}

	/**
	 * Sobrecarga de conveniencia para enviar valores enteros al servidor.
	 *
	 * @param tagKey Clave NBT.
	 * @param intVal Nuevo valor entero.
	 */
	public static void sendInt(String tagKey, int intVal)
	{
		sendToServer(BasicTagType.INT,
					tagKey,
					intVal);
	}

	/**
	 * Sobrecarga de conveniencia para enviar valores float al servidor.
	 *
	 * @param tagKey   Clave NBT.
	 * @param floatVal Nuevo valor flotante.
	 */
	public static void sendFloat(String tagKey, float floatVal)
	{
		sendToServer(BasicTagType.FLOAT,
					tagKey,
					floatVal);
	}

	/**
	 * Sobrecarga de conveniencia para enviar valores double al servidor.
	 *
	 * @param tagKey    Clave NBT.
	 * @param doubleVal Nuevo valor double.
	 */
	public static void sendDouble(String tagKey, double doubleVal)
	{
		sendToServer(BasicTagType.DOUBLE,
					tagKey,
					doubleVal);
	}

	/**
	 * Sobrecarga de conveniencia para enviar valores string al servidor.
	 *
	 * @param tagKey    Clave NBT.
	 * @param strVal    Nuevo valor de texto.
	 */
	public static void sendString(String tagKey, String strVal)
	{
		sendToServer(BasicTagType.STRING,
					tagKey,
					strVal);
	}

	/**
	 * Sobrecarga de conveniencia para enviar valores long al servidor.
	 *
	 * @param tagKey  Clave NBT.
	 * @param longVal Nuevo valor long.
	 */
	public static void sendLong(String tagKey, long longVal)
	{
		sendToServer(BasicTagType.LONG,
					tagKey,
					longVal);
	}

	/**
	 * Sobrecarga de conveniencia para enviar valores byte al servidor.
	 *
	 * @param tagKey  Clave NBT.
	 * @param byteVal Nuevo valor byte.
	 */
	public static void sendByte(String tagKey, byte byteVal)
	{
		sendToServer(BasicTagType.BYTE,
					tagKey,
					byteVal);
	}
}
