package con.sleys.net.lazyutilities.network;

import net.minecraft.server.level.ServerPlayer;

/**
 * Server-side helpers that wrap a plain value in a tag and send it to one player through
 * STCFocalTagSyncPacket.sendTo.
 */
public class STCFocalTagSyncSender
{
	/**
	 * Tipos soportados por la sincronización manual de etiquetas (tags) servidor → cliente.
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
	//  ACTUALIZADORES DE STC
	// =========================================================================
	/**
	 * Crea y envía un paquete personalizado al cliente para sincronizar un campo NBT específico.
	 * Usado para enviar etiquetas simples desde el servidor hacia el cliente.
	 *
	 * @param player  El jugador que recibirá el paquete.
	 * @param type    Tipo de etiqueta (int, float, etc.).
	 * @param tagKey  La clave NBT a modificar.
	 * @param value   El valor a establecer.
	 */
	public static void sendTo(ServerPlayer player, BasicTagType type, String tagKey, Object value)
	{
		// value must be the boxed type of its case, or the cast throws ClassCastException.
		// sendTo(player, BasicTagType.BYTE, "k", 1) fails because 1 boxes to Integer. The
		// exhaustive switch stops a new enum constant from compiling until it has a case.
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
		// The tag is built before sending, so a bad value throws and nothing is sent.
		STCFocalTagSyncPacket.sendTo(player, tagKey, tagData);
	}

	/**
	 * Sobrecarga de conveniencia para enviar valores booleanos al cliente.
	 *
	 * @param player     El jugador que recibirá el paquete.
	 * @param tagKey     Clave NBT.
	 * @param booleanVal Nuevo valor booleano.
	 */
	public static void sendBoolean(ServerPlayer player, String tagKey, boolean booleanVal)
	{
		// BOOLEAN is sent as a byte tag, so the client reads a byte under tagKey.
		sendTo(player,
				BasicTagType.BOOLEAN,
				tagKey,
				booleanVal);
	}

	/**
	 * Sobrecarga de conveniencia para enviar valores enteros al cliente.
	 *
	 * @param player El jugador que recibirá el paquete.
	 * @param tagKey Clave NBT.
	 * @param intVal Nuevo valor entero.
	 */
	public static void sendInt(ServerPlayer player, String tagKey, int intVal)
	{
		sendTo(player,
				BasicTagType.INT,
				tagKey,
				intVal);
	}

	/**
	 * Sobrecarga de conveniencia para enviar valores float al cliente.
	 *
	 * @param player   El jugador que recibirá el paquete.
	 * @param tagKey   Clave NBT.
	 * @param floatVal Nuevo valor flotante.
	 */
	public static void sendFloat(ServerPlayer player, String tagKey, float floatVal)
	{
		sendTo(player,
				BasicTagType.FLOAT,
				tagKey,
				floatVal);
	}

	/**
	 * Sobrecarga de conveniencia para enviar valores double al cliente.
	 *
	 * @param player    El jugador que recibirá el paquete.
	 * @param tagKey    Clave NBT.
	 * @param doubleVal Nuevo valor double.
	 */
	public static void sendDouble(ServerPlayer player, String tagKey, double doubleVal)
	{
		sendTo(player,
				BasicTagType.DOUBLE,
				tagKey,
				doubleVal);
	}

	/**
	 * Sobrecarga de conveniencia para enviar valores string al cliente.
	 *
	 * @param player El jugador que recibirá el paquete.
	 * @param tagKey Clave NBT.
	 * @param strVal Nuevo valor de texto.
	 */
	public static void sendString(ServerPlayer player, String tagKey, String strVal)
	{
		sendTo(player,
				BasicTagType.STRING,
				tagKey,
				strVal);
	}

	/**
	 * Sobrecarga de conveniencia para enviar valores long al cliente.
	 *
	 * @param player  El jugador que recibirá el paquete.
	 * @param tagKey  Clave NBT.
	 * @param longVal Nuevo valor long.
	 */
	public static void sendLong(ServerPlayer player, String tagKey, long longVal)
	{
		sendTo(player,
				BasicTagType.LONG,
				tagKey,
				longVal);
	}

	/**
	 * Sobrecarga de conveniencia para enviar valores byte al cliente.
	 *
	 * @param player  El jugador que recibirá el paquete.
	 * @param tagKey  Clave NBT.
	 * @param byteVal Nuevo valor byte.
	 */
	public static void sendByte(ServerPlayer player, String tagKey, byte byteVal)
	{
		// byteVal boxes to Byte, which is what the BYTE case casts to.
		sendTo(player,
				BasicTagType.BYTE,
				tagKey,
				byteVal);
	}
}
