package infoc.serialize;

/**
 * 数值与字节数组互转，高位在前（大端）
 */
public final class ByteUtils {

	public static byte[] shortToBytes(short value) {
		return new byte[]{(byte) (value >> 8), (byte) value};
	}

	public static byte[] byteToBytes(byte value) {
		return new byte[]{value};
	}

	public static byte[] intToBytes(int value) {
		return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
	}

	public static byte[] longToBytes(long value) {
		byte[] bytes = new byte[8];
		for (int i = 7; i >= 0; i--) {
			bytes[i] = (byte) value;
			value >>= 8;
		}
		return bytes;
	}

	/**
	 * binary 字段的文本形式：十六进制串，如 "0aff" 得到 {0x0a, 0xff}；为空或长度为奇数时返回 null
	 */
	public static byte[] decodeBinary(String hex) {
		if (hex == null || hex.length() == 0 || hex.length() % 2 != 0) {
			return null;
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) ((Character.digit(hex.charAt(2 * i), 16) << 4)
					+ Character.digit(hex.charAt(2 * i + 1), 16));
		}
		return bytes;
	}
}
