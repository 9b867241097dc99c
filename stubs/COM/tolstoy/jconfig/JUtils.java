// Stand-in for the JConfig platform library (COM.tolstoy.jconfig), which no registry serves.
package COM.tolstoy.jconfig;

public class JUtils {
    /** Packs up to four characters into an int, first character highest; "" gives 0. */
    public static int asciiToInt(String code) {
        int value = 0;
        for (int i = 0; i < code.length() && i < 4; i++) {
            value = (value << 8) | (code.charAt(i) & 0xff);
        }
        return value;
    }
}
