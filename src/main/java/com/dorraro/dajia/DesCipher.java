package com.dorraro.dajia;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES解密，用于推送和链接里加密过的网页地址（host为h5的链接，第一段路径是密文）。
 * The text is hex (two digits a byte) of DES/ECB/PKCS5Padding over the UTF-8 address; the key is
 * the first 8 bytes of DES_KEY. The server makes such links with the same key.
 */
public class DesCipher {

    public static final String DES_KEY = "YOUR_DES_KEY";

    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final SecretKey key;

    public DesCipher() throws Exception {
        // DESKeySpec uses only the first 8 bytes and throws if DES_KEY is shorter than 8 bytes in
        // UTF-8.
        key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes(UTF_8)));
    }

    /**
     * Throws on text that is not whole hex bytes or was not made with this key.
     */
    public String decrypt(String hexText) throws Exception {
        // A new Cipher is made on every call because Cipher objects hold state and are not
        // shareable across threads.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // A wrong key or damaged text normally fails the padding check here and throws.
        return new String(cipher.doFinal(hexToBytes(hexText)), UTF_8);
    }

    private static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Accepts both upper- and lowercase hex. Character.digit returns -1 for any other
            // character, which is checked below.
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            // For example, "3f" gives the byte 0x3f.
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
