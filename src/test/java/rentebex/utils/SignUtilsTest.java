/*
 * Checks SignUtils. getSign joins the parameters sorted by key as key=value& pairs, appends the
 * MD5 of the key and hashes the whole string. paraFilter drops null and empty values and the
 * signature, FILE and signMethod entries.
 */
package rentebex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class SignUtilsTest {

    @Test
    public void signIsTheMd5OfTheSortedParametersAndTheKeysMd5() {
        Map<String, Object> params = new HashMap<>();
        // The keys are put in out of order, b before a, so the expected string with a first shows
        // that getSign sorts them.
        params.put("b", "2");
        params.put("a", "1");
        // md5("k") = 8ce4b16b22b58894aa86c421e8759df3; md5("a=1&b=2&" + that) below
        assertEquals("b78fd3acead1737015dc5df9236fe3ad", SignUtils.getSign(params, "k"));
    }

    @Test
    public void paraFilterDropsNullEmptyAndSignatureEntries() {
        Map<String, Object> params = new HashMap<>();
        params.put("a", "1");
        params.put("empty", "");
        params.put("none", null);
        params.put("signature", "x");
        params.put("FILE", "x");
        params.put("signMethod", "MD5");
        assertEquals("{a=1}", SignUtils.paraFilter(params).toString());
    }
}
