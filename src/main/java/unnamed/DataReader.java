/*
 * Decodes big-endian ints and shorts, and modified-UTF-8 strings, from a byte array at a given
 * offset.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class DataReader {
	public static final int readInt(byte[] data, int pos) {
		// Masking each byte with 0xFF stops a negative byte from sign-extending into the higher
		// bits.
		return ((data[pos] & 0xFF) << 24) | ((data[pos + 1] & 0xFF) << 16)
		| ((data[pos + 2] & 0xFF) << 8) | (data[pos + 3] & 0xFF);
	}

	public static final short readShort(byte[] data, int pos) {
		return (short) (((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF));
	}

	private static String readUtf(byte[] data) {
		String out = "";
		ByteArrayInputStream bais;
		DataInputStream dis;
		bais = new ByteArrayInputStream(data);
		dis = new DataInputStream(bais);
		try {
			// Any decoding failure is swallowed, so the caller gets out's initial value.
			out = dis.readUTF();
		} catch (Exception e) {}
		return out;
	}

	public static String readString(byte[] data, int pos, int len) {
		byte[] b = new byte[len + 2];
		// Prepends a two-byte big-endian length so readUTF finds its expected header; for example,
		// len 300 gives 0x01 0x2C.
		b[0] = (byte) (len >> 8);
		b[1] = (byte) len;
		for (int i = 0; i < len; i++) {
			b[i + 2] = data[pos + i];
		}
		return readUtf(b);
	}
}
