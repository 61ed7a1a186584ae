package rentebex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Mainland resident ID numbers: 18 characters, the birth date at 6..14, and the ISO 7064 MOD 11-2
 * check character last.
 */
public class IDCardUtils {
    public static final TimeZone CHINA = TimeZone.getTimeZone("Asia/Shanghai");
    /**
     * The weight of position i is 2^(17-i) mod 11; the first is 2^17 mod 11 = 7.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the sum mod 11, so a remainder of 2 requires 'X'.
     */
    private static final String CHECK_CHARS = "10X98765432";

    /**
     * @return whether id is a well-formed ID number and name a name in Chinese characters
     * @throws ParseException when the birth date in id is no real date
     */
    public static Boolean IDCardValidate(String id, String name) throws ParseException {
        // Accepts only U+4E00 to U+9FA5, so a name with any other character fails.
        if (name == null || !name.matches("[\\u4e00-\\u9fa5]+")) {
            return false;
        }
        // Only an uppercase X passes; a lowercase x fails.
        if (id == null || !id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        // Compared with the device clock. This runs before the checksum, so an unreal date throws
        // rather than returning false.
        if (getBirthday(id).after(new Date())) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CHARS.charAt(sum % 11) == id.charAt(17);
    }

    /**
     * @throws ParseException when the birth date in id is no real date
     */
    public static Date getBirthday(String id) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Strict parsing, so month 13 or 30 February throws instead of rolling over into the next
        // month.
        format.setLenient(false);
        // The birth date is taken as midnight China time.
        format.setTimeZone(CHINA);
        return format.parse(id.substring(6, 14));
    }
}
