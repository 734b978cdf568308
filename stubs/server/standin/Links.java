package standin;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * The app's deep links, as the stand-in for the app's server hands them out in banners:
 * com.dorraro.dajia://article/ID, …/shaibei/subject/ID, and …/h5/HEX for a web page, where HEX is
 * the page address DES-encrypted with the app's own key (DesCipher.DES_KEY, read from the app
 * class; DES/ECB/PKCS5Padding over UTF-8, as hex), which HrefActivity decrypts.
 */
final class Links {

    static final String SCHEME = "com.dorraro.dajia://";

    /** The link of a catalogue item: its "url", or an encrypted h5 link when it names an "h5" page. */
    static String of(JSONObject item) {
        String page = item.optString("h5");
        if (!page.isEmpty()) {
            String hex = encrypt(page);
            if (hex != null) {
                return SCHEME + "h5/" + hex;
            }
        }
        return item.optString("url");
    }

    /** The hex of the DES-encrypted address, or null when the app's key can't be read. */
    static String encrypt(String address) {
        try {
            String key = (String) Class.forName("com.dorraro.dajia.DesCipher").getField("DES_KEY").get(null);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(address.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    private Links() {
    }
}
