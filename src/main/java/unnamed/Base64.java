/*
 * Converts bytes to standard Base64 text and back, using A–Z, a–z, 0–9, '+' and '/' with '='
 * padding. The static initializer fills the alphabet and its reverse table once. encode indexes
 * the alphabet by 6-bit values, and decode maps characters back through the table.
 */
package unnamed;

public final class Base64 {
	private static char[]	alphabet	= new char[64];
	/**
	 * Reverse lookup indexed by character code below 128, where -1 marks characters outside the
	 * alphabet.
	 */
	private static byte[]	decodeTable;

	private Base64() {
		// dont instantiate me
	}

	// --------------------------------------------------------------------
	static {
		int i = 0;

		for (char c = 'A'; c <= 'Z'; c++) {
			alphabet[i++] = c;
		}
		for (char c = 'a'; c <= 'z'; c++) {
			alphabet[i++] = c;
		}
		for (char c = '0'; c <= '9'; c++) {
			alphabet[i++] = c;
		}

		alphabet[i++] = '+';
		alphabet[i] = '/';

		decodeTable = new byte[128];

		for (i = 0; i < decodeTable.length; i++) {
			decodeTable[i] = -1;
		}

		for (i = 0; i < 64; i++) {
			// Runs after the -1 fill, so only the 64 alphabet characters get valid values.
			decodeTable[alphabet[i]] = (byte) i;
		}
	}

	// --------------------------------------------------------------------
	public static char[] encode(byte[] data) { return encode(data, data.length); }

	// --------------------------------------------------------------------
	public static char[] encode(byte[] data, int length) {
		// Only the first length bytes are encoded. For length 2, len2 is (8+2)/3 = 3 and out has 4
		// chars, so the fourth char becomes '='.
		int len2 = ((length * 4) + 2) / 3; // output length without padding
		char[] out = new char[((length + 2) / 3) * 4]; // output length incl. padding

		int ip = 0;
		int op = 0;

		while (ip < length) {
			int i0 = data[ip++] & 0xff;
			// Missing trailing bytes read as 0, and their output positions are later replaced by
			// padding.
			int i1 = ip < length ? data[ip++] & 0xff : 0;
			int i2 = ip < length ? data[ip++] & 0xff : 0;

			int o0 = i0 >>> 2;
			int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
			int o3 = i2 & 0x3F;

			out[op++] = alphabet[o0];
			out[op++] = alphabet[o1];
			out[op] = op < len2 ? alphabet[o2] : '=';
			op++;
			out[op] = op < len2 ? alphabet[o3] : '=';
			op++;
		}

		return out;
	}

	// --------------------------------------------------------------------
	public static int decode(final String s, final byte[] out) {
		char[] in = s.toCharArray();

		int ip = in.length;

		if (ip % 4 != 0) { throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4."); }

		// Padding is stripped before the byte count is computed; e.g. "TWE=" gives ip 3 and op
		// 3*3/4 = 2 bytes.
		while (ip > 0 && in[ip - 1] == '=') {
			ip--;
		}

		int op = ip * 3 / 4;

		int i = 0;
		int o = 0;

		while (i < ip) {
			char c0 = in[i++];
			char c1 = in[i++];
			// Characters past the stripped end decode as 'A' (value 0), and the o < op checks
			// below drop the bytes they would yield.
			char c2 = i < ip ? in[i++] : 'A';
			char c3 = i < ip ? in[i++] : 'A';

			// This check comes before the table lookup because decodeTable has only 128 entries.
			if (c0 > 127 || c1 > 127 || c2 > 127 || c3 > 127) { throw new IllegalArgumentException(
					"Illegal character in Base64 encoded data."); }

			byte b0 = decodeTable[c0];
			byte b1 = decodeTable[c1];
			byte b2 = decodeTable[c2];
			byte b3 = decodeTable[c3];

			if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) { throw new IllegalArgumentException(
					"Illegal character in Base64 encoded data."); }

			int o0 = b0 << 2 | b1 >>> 4;
			int o1 = (b1 & 0xf) << 4 | b2 >>> 2;
			int o2 = (b2 & 0x3) << 6 | b3;

			out[o++] = (byte) o0;

			if (o < op) {
				out[o++] = (byte) o1;
			}

			if (o < op) {
				out[o++] = (byte) o2;
			}
		}

		// Returns the number of bytes written, so out must be at least that long.
		return op;
	}
}
