/*
 * Builds signed query strings. Parameters are first stripped of empty and reserved entries. The
 * remaining pairs are sorted by key and joined as key=value with &, then the MD5 hex of the key is
 * appended, and the MD5 hex of that whole string becomes the signature. buildReq chains these
 * steps and returns the pairs plus the signature, URL-encoded but in map order.
 */
package rentebex.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SignUtils {
	
	public static final String KEY_SIGNATURE = "signature";
	public static final String KEY_FILE = "file";
	public static final String SIGN_METHOD = "signMethod";
	public static final String QSTRING_SPLIT = "&";
	public static final String QSTRING_EQUAL = "=";

	/**
	 * 传入key=value形式的参数，执行加密操作，并返回key=value的字符串
	 */
	public static String buildReq(Map<String, Object> paramMap, String md5Key) {
		paramMap = paraFilter(paramMap); // 参数去空
		String signature = getSign(paramMap, md5Key); // 获取签名
		// The signature is added only after signing, so it never feeds its own hash. The returned
		// string is not sorted, so its pair order follows the HashMap.
		paramMap.put(SignUtils.KEY_SIGNATURE, signature); // 将签名添加到参数Map中
		return createLinkString(paramMap, false, true); // 创建与url类似的字符串
	}

	/**
	 * 计算签名
	 * 
	 * @param paramMap
	 *            参数Map
	 * @param key
	 *            签名所用的key（先做md5）
	 * @return 签名
	 */
	public static String getSign(Map<String, Object> paramMap, String key) {
		// The raw key never enters the signed text; only its 32-character hex digest does, so
		// signature = md5(sorted pairs + "&" + md5(key)).
		String md5Key = md5Summary(key);
		return getSignNoMd5key(paramMap, md5Key);
	}

	public static String getSignNoMd5key(Map<String, Object> paramMap, String md5) {
	        final String linkString = createLinkString(paraFilter(paramMap), true, false);
		System.out.println("curl 待签名无Key：" + linkString);

		// For example, pairs {b=2, a=1} give "a=1&b=2&" followed by the key digest before hashing.
		String signString = linkString + QSTRING_SPLIT + md5;

		// The key part is masked so the log shows the layout of the signed text without the key
		// digest.
		System.out.println("curl 待签名+Key：" + linkString + QSTRING_SPLIT + "***");

		return md5Summary(signString);
	}

	/**
	 * 参数去空
	 */
	public static Map<String, Object> paraFilter(Map<String, Object> param) {
		Map<String, Object> result = new HashMap<String, Object>();
		if ((param == null) || (param.size() <= 0)) {
			return result;
		}
		for (String key : param.keySet()) {
			// Any value type is reduced to its toString form, so the result map holds only
			// strings; null values stay null and are dropped below.
			String value = Objects.toString(param.get(key), null);

			// signature and file are matched ignoring case, but signMethod only matches exactly.
			if ((value == null) || ("".equals(value))
					|| (KEY_SIGNATURE.equalsIgnoreCase(key))
					|| (KEY_FILE.equalsIgnoreCase(key))
					|| (SIGN_METHOD.equals(key))) {
				continue;
			}
			result.put(key, value);
		}

		return result;
	}

	/**
	 * 据传入key=value形式的参数Map，创建与url类似的字符串
	 * 
	 * @param paramMap
	 *            key=value形式的参数Map
	 * @param isSort
	 *            是否按照key排序
	 * @param isEncode
	 *            是否执行encode
	 * @return 与url类似的字符串
	 */
	public static String createLinkString(Map<String, Object> paramMap,
			boolean isSort, boolean isEncode) {
		List<String> keys = new ArrayList<String>(paramMap.keySet());
		if (isSort) {
			// Natural String order is case-sensitive, so uppercase keys sort before lowercase
			// ones, e.g. "Z" before "a".
			Collections.sort(keys);
		}

		StringBuilder sbUrl = new StringBuilder();

		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			String val = String.valueOf(paramMap.get(key));
			if (val != null) {
				if (isEncode) {
					try {
						val = URLEncoder.encode(val, "utf-8");
					} catch (UnsupportedEncodingException e) {
					}
				}

				// The last pair gets no trailing separator, so two pairs yield "a=1&b=2", never
				// "a=1&b=2&".
				if (i == keys.size() - 1) {
					sbUrl.append(key).append(QSTRING_EQUAL).append(val);
				} else {
					sbUrl.append(key).append(QSTRING_EQUAL).append(val).append(QSTRING_SPLIT);
				}
			}
		}

		return sbUrl.toString();
	}

	/**
	 * md5摘要
	 * 
	 * @param in
	 *            明文
	 * @return 十六进制摘要
	 */
	public static String md5Summary(String in) {
		if (in == null) {
			return null;
		}

		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.reset();
			digest.update(in.getBytes("utf-8"));
		} catch (NoSuchAlgorithmException e) {
			return in;
		} catch (UnsupportedEncodingException e) {
			return in;
		}
		byte[] byteBuffer = digest.digest();
		StringBuffer md5str = new StringBuffer();

		for (int i = 0; i < byteBuffer.length; i++) {
			// Masking with 0xFF turns a signed byte into 0 to 255. Values below 16 give one hex
			// digit and get a leading zero, e.g. 0x0A becomes "0a", so the digest is 32 lowercase
			// hex characters.
			if (Integer.toHexString(0xFF & byteBuffer[i]).length() == 1) {
				md5str.append("0").append(Integer.toHexString(0xFF & byteBuffer[i]));
			} else {
				md5str.append(Integer.toHexString(0xFF & byteBuffer[i]));
			}
		}
		return md5str.toString();
	}

	/**
	 * 测试用例
	 */
	public static void main(String[] args) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("token", "YOUR_TOKEN");
		map.put("appkey", "YOUR_APP_KEY");
		map.put("content", "afdasfsfsfsfasfdasfasfasfdsfsadfsa");
		map.put("deviceId", "WE123JFDSJ34LJSDFJR35JVB");
		map.put("levelKey", "MengSuo");
		map.put("version", "1005");
		
		// getSign filters again internally, so passing this pre-filtered map yields the same
		// pairs.
		Map<String, Object> filterMap = paraFilter(map);

		String linkString = createLinkString(filterMap, true, false);

		System.out.println("linkString : " + linkString);
		String md5 = "YOUR_SIGN_KEY";

		String signature = getSign(filterMap, md5);
		System.out.println("sign : " + signature);
	}
}
