/*
 * Converts between bytes and standard Base64 text using two lookup tables filled once in the
 * static block. encode turns each three bytes into four characters and pads the final group with
 * '='. decode removes spaces, tabs, CR and LF, requires a multiple of four characters, and returns
 * null on any malformed input. SignUtils uses decode for its key text and encode for the signature
 * bytes.
 */
package zl.fszl.yt.cn.fs.alipay.sdk;

public final class Base64 {
	/**
	 * Maps an ASCII code to its 6-bit value, or -1 for characters outside the alphabet; it has
	 * only 128 slots, so lookups must check the range first as isBase64Char does.
	 */
	private static byte[] decodeTable;
	private static char padChar;
	private static char[] encodeTable;

	static {
		padChar = 61;
		decodeTable = new byte[128];
		encodeTable = new char[64];
		for (int i = 0; i < 128; ++i) {
			decodeTable[i] = -1;
		}
		// Uppercase letters map to 0–25, lowercase to 26–51, digits to 52–61, and '+' and '/' to
		// 62 and 63; encodeTable below is the exact inverse.
		for (int i = 90; i >= 65; --i) {
			decodeTable[i] = (byte) (i - 65);
		}
		for (int i = 122; i >= 97; --i) {
			decodeTable[i] = (byte) (i - 97 + 26);
		}
		for (int i = 57; i >= 48; --i) {
			decodeTable[i] = (byte) (i - 48 + 52);
		}
		decodeTable[43] = 62;
		decodeTable[47] = 63;

		for (int i = 0; i <= 25; ++i) {
			encodeTable[i] = (char) (65 + i);
		}
		int i = 26;
		for (int n = 0; i <= 51; ++i, ++n) {
			encodeTable[i] = (char) (97 + n);
		}
		i = 52;
		for (int n = 0; i <= 61; ++i, ++n) {
			encodeTable[i] = (char) (48 + n);
		}
		encodeTable[62] = 43;
		encodeTable[63] = 47;
	}


	private static boolean isWhitespace(char c) {
		return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
	}


	private static boolean isPadding(char c) {
		return (c == padChar);
	}


	private static boolean isBase64Char(char c) {
		return (c < '\u0080' && decodeTable[c] != -1);
	}


	/**
	 * Compacts the array in place and returns the count of kept characters; slots past that count
	 * keep stale data and must be ignored.
	 */
	private static int stripWhitespace(char[] data) {
		int newSize = 0;
		if (data == null) {
			return newSize;
		}
		int len = data.length;
		for (int i = 0; i < len; ++i) {
			if (!isWhitespace(data[i])) {
				data[newSize++] = data[i];
			}
		}
		return newSize;
	}


	public static String encode(byte[] data) {
		if (data == null) {
			return null;
		}
		int numberQuadruple = (data.length * 8) / 24;
		int numberTrailingOctet = (data.length * 8) % 24;
		// Output length rounds up to whole groups of four: 5 bytes give 40 bits, one full group
		// plus 16 trailing bits, so 8 characters ending in one '='.
		char[] cDataString = new char[numberTrailingOctet != 0 ? ((numberQuadruple + 1) * 4) : ((numberQuadruple) * 4)];
		byte k;
		byte l;
		byte b1;
		byte b2;
		byte b3;
		int encodedIndex = 0;
		int dataIndex = 0;
		for (int i = 0; i < numberQuadruple; ++i) {
			b1 = data[dataIndex++];
			b2 = data[dataIndex++];
			b3 = data[dataIndex++];
			l = (byte) (b2 & 0xF);
			k = (byte) (b1 & 3);
			// Shifting a negative byte copies its sign bit in; the XOR clears those two copied
			// bits so the index stays within 0–63, e.g. 0xFF becomes 63.
			byte val1 = (b1 & 0x80) == 0 ? (byte) (b1 >> 2)
					: (byte) ((b1) >> 2 ^ 0xC0);
			byte val2 = (b2 & 0x80) == 0 ? (byte) (b2 >> 4)
					: (byte) ((b2) >> 4 ^ 0xF0);
			byte val3 = (b3 & 0x80) == 0 ? (byte) (b3 >> 6)
					: (byte) ((b3) >> 6 ^ 0xFC);
			cDataString[(encodedIndex++)] = encodeTable[val1];
			cDataString[(encodedIndex++)] = encodeTable[(val2 | (k << 4))];
			cDataString[(encodedIndex++)] = encodeTable[(val3 | (l << 2))];
			cDataString[(encodedIndex++)] = encodeTable[(b3 & 0x3F)];
		}
		// One leftover byte yields two characters and two pads; two leftover bytes yield three
		// characters and one pad.
		if (numberTrailingOctet == 8) {
			b1 = data[dataIndex];
			k = (byte) (b1 & 3);
			byte val1 = (b1 & 0x80) == 0 ? (byte) (b1 >> 2)
					: (byte) ((b1) >> 2 ^ 0xC0);
			cDataString[(encodedIndex++)] = encodeTable[val1];
			cDataString[(encodedIndex++)] = encodeTable[(k << 4)];
			cDataString[(encodedIndex++)] = padChar;
			cDataString[(encodedIndex++)] = padChar;
		} else if (numberTrailingOctet == 16) {
			b1 = data[dataIndex];
			b2 = data[(dataIndex + 1)];
			l = (byte) (b2 & 0xF);
			k = (byte) (b1 & 3);
			byte val1 = (b1 & 0x80) == 0 ? (byte) (b1 >> 2)
					: (byte) ((b1) >> 2 ^ 0xC0);
			byte val2 = (b2 & 0x80) == 0 ? (byte) (b2 >> 4)
					: (byte) ((b2) >> 4 ^ 0xF0);
			cDataString[(encodedIndex++)] = encodeTable[val1];
			cDataString[(encodedIndex++)] = encodeTable[(val2 | (k << 4))];
			cDataString[(encodedIndex++)] = encodeTable[(l << 2)];
			cDataString[(encodedIndex++)] = padChar;
		}
		return new String(cDataString);
	}


	public static byte[] decode(String encoded) {
		if (encoded == null) {
			return null;
		}
		char[] base64Data = encoded.toCharArray();

		// Stripping works on the copy from toCharArray, so the caller's string is untouched; empty
		// or all-whitespace input returns an empty array below.
		int len = stripWhitespace(base64Data);

		if (len % 4 != 0) {
			return null;
		}

		int numberQuadruple = (len / 4);

		if (numberQuadruple == 0) {
			return new byte[0];
		}
		byte decodedData[] = null;
		byte b1 = 0;
		byte b2 = 0;
		byte b3 = 0;
		byte b4 = 0;
		char d1;
		char d2;
		char d3;
		char d4;

		int i = 0;
		int encodedIndex = 0;
		int dataIndex = 0;
		decodedData = new byte[(numberQuadruple) * 3];
		// Every group except the last must be four alphabet characters; padding here makes the
		// input invalid.
		for (; i < numberQuadruple - 1; i++) {
			if (!isBase64Char(d1 = base64Data[dataIndex++])
					|| !isBase64Char(d2 = base64Data[dataIndex++])
					|| !isBase64Char(d3 = base64Data[dataIndex++])
					|| !isBase64Char(d4 = base64Data[dataIndex++])) {
				return null;
			}
			b1 = decodeTable[d1];
			b2 = decodeTable[d2];
			b3 = decodeTable[d3];
			b4 = decodeTable[d4];
			decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
			decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
			decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);
		}
		if (!isBase64Char(d1 = base64Data[dataIndex++])
				|| !isBase64Char(d2 = base64Data[dataIndex++])) {
			return null;
		}
		b1 = decodeTable[d1];
		b2 = decodeTable[d2];
		d3 = base64Data[dataIndex++];
		d4 = base64Data[dataIndex++];
		if (!isBase64Char(d3) || !isBase64Char(d4)) {
			if (isPadding(d3) && isPadding(d4)) {
				// Unused low bits of the second character must be zero; for "QQ==", Q is 16, 16 &
				// 0xf is 0, and the result is one byte 64 | 1 = 65.
				if ((b2 & 0xf) != 0) {
					return null;
				}
				// Here i is the count of full groups already decoded and encodedIndex equals i *
				// 3, so the trimmed copy ends exactly after the new byte.
				byte tmp[] = new byte[i * 3 + 1];
				System.arraycopy(decodedData, 0, tmp, 0, i * 3);
				tmp[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
				return tmp;
			}
			if (!isPadding(d3) && isPadding(d4)) {
				b3 = decodeTable[d3];
				if ((b3 & 3) != 0) {
					return null;
				}
				byte tmp[] = new byte[i * 3 + 2];
				System.arraycopy(decodedData, 0, tmp, 0, i * 3);
				tmp[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
				tmp[encodedIndex] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
				return tmp;
			} else {
				return null;
			}
		} else {

			b3 = decodeTable[d3];
			b4 = decodeTable[d4];
			decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
			decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
			decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);

		}
		return decodedData;
	}
}
