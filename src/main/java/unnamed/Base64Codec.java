/*
 * Converts between byte arrays and standard Base64 text, with '+' and '/' as the last two symbols
 * and '=' as padding. A static initializer fills two lookup tables once: decodeTable maps an ASCII
 * code to its 6-bit value or -1, and encodeTable maps a 6-bit value back to its symbol. encode
 * packs each 3 input bytes into 4 symbols. decode strips whitespace, checks the length and the
 * symbols, and unpacks each 4 symbols into up to 3 bytes. Both return null on null input, and
 * decode also returns null on malformed text.
 */
package unnamed;

public final class Base64Codec {
    /**
     * Lookup table for turning bytes into their position in the
     * Base64 alphabet.
     */
    private final static byte decodeTable[] =
            new byte[128];

    /**
     * Base64 alphabet used for encoding.
     */
    private static final char encodeTable[] =
            new char[64];

    static {
        int byteIndex;
        int charPosition;
        // Every slot starts at -1, so any code not set below is rejected by isBase64Char.
        for (byteIndex = 0; byteIndex < 128; ++byteIndex)
            decodeTable[byteIndex] = -1;

        // Uppercase letters get 0 to 25, lowercase letters get 26 to 51 and digits get 52 to 61.
        for (charPosition = 90; charPosition >= 65; --charPosition)
            decodeTable[charPosition] = (byte) (charPosition - 65);

        for (charPosition = 122; charPosition >= 97; --charPosition)
            decodeTable[charPosition] = (byte) (charPosition - 97 + 26);

        for (charPosition = 57; charPosition >= 48; --charPosition)
            decodeTable[charPosition] = (byte) (charPosition - 48 + 52);
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
        // encodeTable is filled from the same three ranges in the same order, so
        // encodeTable[decodeTable[c]] == c for every alphabet character.
        int encodePosition = 0;
        charPosition = 65;
        while (charPosition <= 90 && encodePosition <= 25) {
            encodeTable[encodePosition] = (char) (charPosition++);
            ++encodePosition;
        }

        encodePosition = 26;
        charPosition = 97;
        while (charPosition <= 122 && encodePosition <= 51) {
            encodeTable[encodePosition] = (char) (charPosition++);
            ++encodePosition;
        }

        encodePosition = 52;

        charPosition = 48;
        while (charPosition <= 57 && encodePosition <= 61) {
            encodeTable[encodePosition] = (char) (charPosition++);
            ++encodePosition;
        }

        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /*
     * 判断是否为空格符 [ \r\n\t]
     */
    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r'
                || ch == '\n' || ch == '\t';
    }

    /**
     * 是否为 '='
     */
    private static boolean isPadding(char ch) {
        return ch == '=';
    }

    /**
     * If the specified character is a member of the normal alphabet
     * (does not include the '=' padding character)
     *
     * @param ch the char to check.
     * @return true if this is a member of the Base64 alphabet.
     */
    private static boolean isBase64Char(char ch) {
        // The ch < 128 test keeps a non-ASCII char from indexing past the 128-entry table.
        return ch < 128 && decodeTable[ch] != -1;
    }

    /**
     * Byte[] to base64 str
     *
     * @param input byte array.
     * @return Base64 String.
     */
    public static String encode(byte input[]) {
        if (input == null)
            return null;
        // Length is counted in bits: each full 24-bit group gives 4 symbols, and a leftover of 8
        // or 16 bits adds one padded group. For 4 bytes, size 32 gives 1 triplet and modulus 8, so
        // 8 symbols with the last two '='.
        int size = input.length * 8;
        if (size == 0)
            return "";
        int modulus = size % 24;
        int numTriplets = size / 24;
        int numLetters = modulus == 0 ? numTriplets * 4 : numTriplets * 4 + 4;
        char output[] = new char[numLetters];
        int inCursor = 0;
        int outCursor = 0;
        boolean left = false;
        boolean mid = false;
        boolean right = false;

        byte v1 = 0;
        byte v2 = 0;
        byte v3 = 0;
        byte v4 = 0;
        byte v5 = 0;
        byte v6 = 0;
        for (int i = 0; i < numTriplets; ++i) {
            v1 = input[inCursor++];
            v2 = input[inCursor++];
            v3 = input[inCursor++];

            v4 = (byte) (v2 & 15);
            v5 = (byte) (v1 & 3);

            // Java bytes are signed, so the right shift below copies a set top bit into the high
            // bits. XOR with 192, 240 or 252 clears exactly those 2, 4 or 6 copied bits, which
            // keeps the index in 0..63. For byte -1, -1 >> 2 is -1, and (byte)(-1 ^ 192) is 63.
            left = (v1 & ~127) == 0;
            mid = (v2 & ~127) == 0;
            right = (v3 & ~127) == 0;

            v1 = left ? (byte) (v1 >> 2) : (byte) (v1 >> 2 ^ 192);
            v2 = mid ? (byte) (v2 >> 4) : (byte) (v2 >> 4 ^ 240);
            v6 = right ? (byte) (v3 >> 6) : (byte) (v3 >> 6 ^ 252);

            // Symbol 1 is byte 1's top 6 bits. Symbol 2 joins byte 1's low 2 bits with byte 2's
            // top 4. Symbol 3 joins byte 2's low 4 bits with byte 3's top 2. Symbol 4 is byte 3's
            // low 6 bits.
            output[outCursor++] = encodeTable[v1];
            output[outCursor++] = encodeTable[v2 | v5 << 4];
            output[outCursor++] = encodeTable[v6 | v4 << 2];
            output[outCursor++] = encodeTable[v3 & 63];

        }

        // One leftover byte fills one symbol and 2 bits of a second, whose other bits are zero,
        // and two '=' complete the group.
        if (modulus == 8) {
            v1 = input[inCursor];

            v5 = (byte) (v1 & 3);
            left = (v1 & ~127) == 0;
            v1 = left ? (byte) (v1 >> 2) : (byte) (v1 >> 2 ^ 192);

            output[outCursor++] = encodeTable[v1];
            output[outCursor++] = encodeTable[v5 << 4];
            output[outCursor++] = '=';
            output[outCursor++] = '=';
        } else if (modulus == 16) {
            // Two leftover bytes give three symbols, the last with its low 2 bits zero, plus one
            // '='.
            v1 = input[inCursor];
            v2 = input[inCursor + 1];

            v4 = (byte) (v2 & 15);
            v5 = (byte) (v1 & 3);

            left = (v1 & ~127) == 0;
            mid = (v2 & ~127) == 0;
            v1 = left ? (byte) (v1 >> 2) : (byte) (v1 >> 2 ^ 192);
            v2 = mid ? (byte) (v2 >> 4) : (byte) (v2 >> 4 ^ 240);

            output[outCursor++] = encodeTable[v1];
            output[outCursor++] = encodeTable[v2 | v5 << 4];
            output[outCursor++] = encodeTable[v4 << 2];
            output[outCursor++] = '=';
        }
        return new String(output);
    }

    /**
     * BASE64 to Byte[]
     *
     * @param input The base64 string.
     * @return Binary byte[] or null.
     */
    public static byte[] decode(String input) {
        if (input == null)
            return null;
        char chars[] = input.toCharArray();
        // Whitespace is removed before the length check, so line-wrapped text decodes. chlen
        // counts the kept chars, which now sit at the front of chars.
        int chlen = stripWhitespace(chars);
        // Only whole 4-symbol groups are accepted.
        if (chlen % 4 != 0)
            return null;
        int numQuadruplets = chlen / 4;
        if (numQuadruplets == 0)
            return new byte[0];
        // The buffer is sized as if there were no padding; the padded branches below copy into a
        // shorter array.
        byte bytes[] = new byte[numQuadruplets * 3];
        int inCursor = 0, outCursor = 0;
        byte v1, v2, v3, v4, v5, v6, v7;

        // Every group except the last must be four alphabet symbols; an '=' or any other char here
        // makes the result null.
        for (int quadruple = 0; quadruple < numQuadruplets - 1; ++quadruple) {
            char ch0 = 0, ch1 = 0, ch2 = 0, ch3 = 0;
            if (!isBase64Char(ch0 = chars[inCursor++]) || !isBase64Char(ch1 = chars[inCursor++]) || !isBase64Char(ch2 = chars[inCursor++]) || !isBase64Char(ch3 = chars[inCursor++])) {
                return null;
            }

            v1 = decodeTable[ch0];
            v2 = decodeTable[ch1];
            v3 = decodeTable[ch2];
            v4 = decodeTable[ch3];

            // This reverses encode's packing. Byte 1 is v1's 6 bits plus v2's top 2, byte 2 is
            // v2's low 4 plus v3's top 4, and byte 3 is v3's low 2 plus v4.
            v5 = (byte) (v1 << 2 | v2 >> 4);
            v6 = (byte) (((v2 & 15) << 4 | v3 >> 2 & 15));
            v7 = (byte) (v3 << 6 | v4);

            bytes[outCursor++] = v5;
            bytes[outCursor++] = v6;
            bytes[outCursor++] = v7;
        }

        char ch0 = 0, ch1 = 0, ch2 = 0, ch3 = 0;
        if (!isBase64Char(ch0 = chars[inCursor++]) || !isBase64Char(ch1 = chars[inCursor++])) {
            return null;
        }
        v1 = decodeTable[ch0];
        v2 = decodeTable[ch1];

        // Each of the last two chars may be a symbol or '=', and that decides how many bytes the
        // final group yields.
        ch2 = chars[inCursor++];
        ch3 = chars[inCursor++];

        if (isBase64Char(ch2) && isBase64Char(ch3)) {
            v3 = decodeTable[ch2];
            v4 = decodeTable[ch3];


            v5 = (byte) (v1 << 2 | v2 >> 4);
            v6 = (byte) (((v2 & 15) << 4 | v3 >> 2 & 15));
            v7 = (byte) (v3 << 6 | v4);

            bytes[outCursor++] = v5;
            bytes[outCursor++] = v6;
            bytes[outCursor++] = v7;
        } else if (isPadding(ch2) && isPadding(ch3)) {
            // With '==' only 8 bits are real, so v2's low 4 bits must be zero or the text is
            // rejected. Two groups ending in '==' give 3*2-2 = 4 bytes.
            if ((v2 & 15) != 0) {
                return null;
            }
            byte[] ret = new byte[3 * numQuadruplets - 2];
            System.arraycopy(bytes, 0, ret, 0, 3 * numQuadruplets - 3);
            ret[outCursor++] = (byte) (v1 << 2 | v2 >> 4);
            return ret;
        } else if (isBase64Char(ch2) && isPadding(ch3)) {
            v3 = decodeTable[ch2];
            // With one '=' only 16 bits are real, so v3's low 2 bits must be zero.
            if ((v3 & 3) != 0) {
                return null;
            }
            byte[] ret = new byte[3 * numQuadruplets - 1];
            System.arraycopy(bytes, 0, ret, 0, 3 * numQuadruplets - 3);
            ret[outCursor++] = (byte) (v1 << 2 | v2 >> 4);
            ret[outCursor++] = (byte) ((v2 & 15) << 4 | v3 >> 2 & 15);
            return ret;
        } else {
            // Any other mix, such as '=' followed by a symbol, is rejected.
            return null;
        }
        return bytes;
    }

    /**
     * Compacts chars in place by moving each non-whitespace char forward, and returns how many
     * were kept. Entries past that count are stale and decode ignores them.
     */
    private static int stripWhitespace(char chars[]) {
        if (chars == null)
            return 0;

        int chlen = chars.length;
        int si = 0;
        int di = 0;

        for (; si < chlen; ++si)
            if (!isWhitespace(chars[si]))
                chars[di++] = chars[si];

        return di;
    }
}
