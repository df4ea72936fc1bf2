/*
 * Converts between byte arrays and standard Base64 text using the A–Z, a–z, 0–9, + and / alphabet
 * with = padding. Two static tables, filled once in the class initializer, map each direction.
 * decode removes whitespace, requires a length that is a multiple of four, decodes every group
 * except the last without padding, and then handles the last group with zero, one or two pad
 * characters. It returns null on any malformed input. encode writes four characters for each three
 * bytes and pads the final group.
 */
package com.my.https.util;

/**
 * Base64 BASE64-Base64编码
 */
public final class Base64 {
    
    private static final int BASE64_ALPHABET_SIZE = 0x40;
    
    private static final int BYTE_SIGN_BIT = 0x80;
    
    private static final int HALF_WORD_BITS = 0x10;
    
    private static final int GROUP_BITS = 0x18;
    
    private static final int BYTE_BITS = 0x08;
    
    private static final int CHARS_PER_GROUP = 4;
    
    private static final int ASCII_LIMIT = 128;
    
    /**
     * Padding character; encode writes it and decode accepts it only in the last two positions of
     * the final group.
     */
    private static char PAD_CHAR = '=';
    
    /**
     * Indexed by ASCII code and holding the 6-bit value of each character, or -1 for characters
     * outside the alphabet.
     */
    private static byte[] DECODE_TABLE = new byte[ASCII_LIMIT];
    
    /**
     * Maps a 6-bit value from 0 to 63 to its alphabet character.
     */
    private static char[] ENCODE_TABLE = new char[BASE64_ALPHABET_SIZE];
    
    static {
        
        int i;
        int j;
        
        // 构造解码数组
        for (i = 0; i < ASCII_LIMIT; i++) {
            DECODE_TABLE[i] = (byte)(-1);
        }
        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte)(i - 'A');
        }
        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte)('\u001A' + (i - 'a'));
        }
        for (i = '9'; i >= '0'; i--) {
            // '4' is ASCII 52, so '0' through '9' map to 52 through 61; in the same way '>' and
            // '?' below give 62 and 63.
            DECODE_TABLE[i] = (byte)('4' + (i - '0'));
        }
        DECODE_TABLE['+'] = (byte)'>';
        DECODE_TABLE['/'] = (byte)'?';
        
        // 构造使用base64加密数组
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char)('A' + i);
        }
        for (i = 0, j = 26; j <= 51; j++, i++) {
            ENCODE_TABLE[j] = (char)('a' + i);
        }
        for (i = 0, j = 52; j <= 61; j++, i++) {
            ENCODE_TABLE[j] = (char)('0' + i);
        }
        ENCODE_TABLE[62] = (char)'+';
        ENCODE_TABLE[63] = (char)'/';
    }
    
    /**
     * 去除source中的空字符
     * 
     * @param source source
     * @return 返回字符个数
     */
    private static int stripWhitespace(char[] source) {
        int sourcePtr = 0;
        int length = 0;
        if (source != null) {
            // Compacts the array in place: the write index never passes the read index, so
            // overwriting is harmless. Entries after the returned length are left as they were and
            // are ignored by decode.
            for (int ich : source) {
                char itemChar = (char)ich;
                if (!isWhitespace(itemChar)) {
                    source[sourcePtr++] = itemChar;
                    length++;
                }
            }
        }
        return length;
    }
    
    /**
     * 判断字符是否是base64的字符
     * 
     * @param character character
     * @return 是以上字符True,否则False
     */
    private static boolean isBase64Char(char character) {
        // The range check comes first so that non-ASCII characters cannot index past the 128-entry
        // table; '=' maps to -1 and therefore fails here.
        return (character < ASCII_LIMIT) && (DECODE_TABLE[character] != -1);
    }
    
    /**
     * 判断字符是不是填充字符
     * 
     * @param character character
     * @return True-填充字符,False非填充字符
     */
    private static boolean isPadChar(char character) {
        return character == PAD_CHAR;
    }
    
    /**
     * 判断字符是否是空字符
     * 
     * @param character character
     * @return 是以上字符True,否则False
     */
    private static boolean isWhitespace(char character) {
        return character == ' ' || character == '\r' || character == '\n' || character == '\t';
    }
    
    /**
     * 对字符串进行base64解密
     * 
     * @param value value
     * @return 如果成功解密，则返回byte数组。若不成功则返回Null
     */
    public static byte[] decode(String value) {
        if (value == null) {
            return null;
        }
        char[] source = value.toCharArray();
        
        // 去除字符数组中的制表符、空格、换行符等特殊字符
        int sourceLength = stripWhitespace(source);
        // After whitespace is removed, a length that is not a multiple of 4 is rejected; an empty
        // or all-whitespace string yields an empty array.
        if ((sourceLength % CHARS_PER_GROUP) != 0) {
            // 不是4的整数倍的，代表不是真正地base64编码数组
            return null;
        }
        if (sourceLength == 0) {
            // 长度为0的byte数组
            return new byte[0];
        }
        // 4个一组的数量
        int sixTetradCount = sourceLength / CHARS_PER_GROUP;
        // 目标数组长度，包含了=号
        int tripletCount = 3 * sixTetradCount;
        byte[] target = new byte[tripletCount];
        int read = 0, write = 0;
        // Every group except the last must be four alphabet characters, because padding may only
        // appear at the end.
        for (int i = 0; i < sixTetradCount - 1; i++) {
            char ch0 = source[read++];
            char ch1 = source[read++];
            char ch2 = source[read++];
            char ch3 = source[read++];
            if (!isBase64Char(ch0) || !isBase64Char(ch1) || !isBase64Char(ch2) || !isBase64Char(ch3)) {
                return null;
            }
            byte b0 = DECODE_TABLE[ch0];
            byte b1 = DECODE_TABLE[ch1];
            byte b2 = DECODE_TABLE[ch2];
            byte b3 = DECODE_TABLE[ch3];
            // Example for "TWFu": T=19, W=22, F=5, u=46 give (19<<2)|(22>>4)=77, (6<<4)|1=97 and
            // (5<<6)|46=366, which the cast truncates to 110. The result is "Man".
            target[write++] = (byte)((b0 << 2) | (b1 >> 4));
            target[write++] = (byte)(((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
            target[write++] = (byte)((b2 << 6) | b3);
        }
        // The last group decides the output length: 3 bytes with no padding, 1 byte with "==", 2
        // bytes with one "=".
        char char0 = source[read++];
        char char1 = source[read++];
        if (!isBase64Char(char0) || !isBase64Char(char1)) {
            return null;
        }
        byte base0 = DECODE_TABLE[char0];
        byte base1 = DECODE_TABLE[char1];
        
        char char2 = source[read++];
        char char3 = source[read++];
        if (isBase64Char(char2) && isBase64Char(char3)) {
            // 2个都是base64字串，则表示计算正确，没有进行填充
            byte base2 = DECODE_TABLE[char2];
            byte base3 = DECODE_TABLE[char3];
            // 构造第一个字串
            target[write++] = (byte)((base0 << 2) | (base1 >> 4));
            // 构造第二个字
            target[write++] = (byte)(((base1 & 0xf) << 4) | ((base2 >> 2) & 0xf));
            // 构造第三个字串
            target[write++] = (byte)((base2 << 6) | base3);
            return target;
        }
        if (isPadChar(char2) && isPadChar(char3)) {
            // With "==" the low four bits of the second character carry no data and must be zero.
            if ((base1 & 0xf) != 0) {
                return null;
            }
            byte[] tmp = new byte[3 * (sixTetradCount - 1) + 1];
            System.arraycopy(target, 0, tmp, 0, 3 * (sixTetradCount - 1));
            tmp[write++] = (byte)((base0 << 2) | (base1 >> 4));
            return tmp;
        }
        if (isBase64Char(char2) && isPadChar(char3)) {
            byte base2 = DECODE_TABLE[char2];
            // Example: for "TWE=", E=4 and 4&3 is 0, so the group is accepted and gives 77 and
            // (6<<4)|1=97, which is "Ma".
            if ((base2 & 3) != 0) {
                return null;
            }
            byte tmp1[] = new byte[3 * (sixTetradCount - 1) + 2];
            System.arraycopy(target, 0, tmp1, 0, 3 * (sixTetradCount - 1));
            tmp1[write++] = (byte)((base0 << 2) | (base1 >> 4));
            tmp1[write++] = (byte)(((base1 & 0xf) << 4) | ((base2 >> 2) & 0xf));
            return tmp1;
        }
        // Any other final group, such as "=" followed by a letter, is rejected.
        return null;
    }
    
    /**
     * 把byte数组按base64加密后形成字符串
     * 
     * @param data 待加密的字节数组
     * @return 加密后的字符串
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // 数据长度
        int dataBits = data.length * BYTE_BITS;
        // remainder
        int fragmentBits = dataBits % GROUP_BITS;
        // substract the fragment
        int tripletCount = dataBits / GROUP_BITS;
        int outLength = tripletCount * CHARS_PER_GROUP;
        /* 补齐%4=0 */
        if (fragmentBits != 0) {
            outLength += CHARS_PER_GROUP;
        }
        char[] out = new char[outLength];
        // 计数器，用于获取data中的byte数据
        int tempCounter = 0;
        for (int i = 0; i < tripletCount; i++) {
            byte tmpByte0 = data[tempCounter++];
            byte tmpByte1 = data[tempCounter++];
            byte tmpByte2 = data[tempCounter++];
            // A negative byte shifts in sign bits; the XOR clears them. For example, 0xFF>>2 is
            // -1, and -1^0xc0 cast to a byte is 63.
            byte val0 = (byte)((tmpByte0 & ~0x7f) == 0 ? tmpByte0 >> 2 : (tmpByte0 >> 2) ^ 0xc0);
            byte val1 = (byte)((tmpByte1 & ~0x7f) == 0 ? tmpByte1 >> 4 : (tmpByte1 >> 4) ^ 0xf0);
            byte val2 = (byte)((tmpByte2 & ~0x7f) == 0 ? tmpByte2 >> 6 : (tmpByte2 >> 6) ^ 0xfc);
            // Example for "Man": 77>>2=19 gives 'T', 6|(1<<4)=22 gives 'W', 1|(1<<2)=5 gives 'F',
            // and 110&0x3f=46 gives 'u'.
            out[i*4] = (char)ENCODE_TABLE[val0];
            out[i*4+1] = (char)ENCODE_TABLE[val1 | ((tmpByte0 & 3) << 4)];
            out[i*4+2] = (char)ENCODE_TABLE[val2 | ((tmpByte1 & 15) << 2)];
            out[i*4+3] = (char)ENCODE_TABLE[tmpByte2 & 0x3f];
        }
        // One leftover byte: "M" gives 'T', then (1<<4)=16 gives 'Q', and then "==".
        if (fragmentBits == 8) {
            byte tmpByte0 = data[tempCounter++];
            byte base0 = (byte)(tmpByte0 & 3);
            byte base1 = (byte)((tmpByte0 & ~0x7f) == 0 ? tmpByte0 >> 2 : (tmpByte0 >> 2) ^ 0xc0);
            out[outLength-4] = (char)ENCODE_TABLE[base1];
            out[outLength-3] = (char)ENCODE_TABLE[base0 << 4];
            out[outLength-2] = (char)PAD_CHAR;
            out[outLength-1] = (char)PAD_CHAR;
        }
        else if (fragmentBits == 16) {
            // Two leftover bytes: "Ma" gives 'T', 'W' and (97&15)<<2=4, which is 'E', and then one
            // "=".
            byte tmpByte0 = data[tempCounter++];
            byte tmpByte1 = data[tempCounter++];
            byte base0 = (byte)(tmpByte1 & 15);
            byte base1 = (byte)(tmpByte0 & 3);
            byte base2 = (byte)((tmpByte0 & ~0x7f) == 0 ? tmpByte0 >> 2 : (tmpByte0 >> 2) ^ 0xc0);
            byte base3 = (byte)((tmpByte1 & ~0x7f) == 0 ? tmpByte1 >> 4 : (tmpByte1 >> 4) ^ 0xf0);
            out[outLength-4] = (char)ENCODE_TABLE[base2];
            out[outLength-3] = (char)ENCODE_TABLE[base3 | ((base1) << 4)];
            out[outLength-2] = (char)ENCODE_TABLE[base0 << 2];
            out[outLength-1] = (char)PAD_CHAR;
        }
        String result = new String(out);
        return result;
    }
}
