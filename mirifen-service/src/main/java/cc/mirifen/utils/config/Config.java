/*
 * Loads application.properties from the classpath once, at class initialization, into a static map
 * that the static getters read.
 */
package cc.mirifen.utils.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Config {
	private static final Logger log = LoggerFactory.getLogger(Config.class);
	private static Map<String, Object> values = new HashMap<String, Object>();

	static {
		Properties p = new Properties();
		InputStream pInStream = null;
		try {
			pInStream = Config.class.getClassLoader().getResourceAsStream(
					"application.properties");
			p.load(pInStream);
			Enumeration<String> enu = (Enumeration<String>) p.propertyNames();
			while (enu.hasMoreElements()) {
				String key = enu.nextElement();
				values.put(key, p.get(key));
			}
			log.info("配置文件加载完毕" + values.keySet().toString());
		} catch (Exception e) {
			log.error("加载配置文件失败", e);
		} finally {
			try {
				if (pInStream != null)
					pInStream.close();
			} catch (IOException e) {
				log.error("加载配置文件失败", e);
			}
		}

	}

	public static int intValue(String key) {
		// A missing key throws NullPointerException, and a non-numeric value throws
		// NumberFormatException.
		return Integer.valueOf(values.get(key).toString());
	}

	public static String value(String key) {
		return values.get(key).toString();
	}

	public static String value(String key, String def) {
		Object v = values.get(key);
		// The default applies only when the key is absent, not when its value is empty.
		return v != null ? v.toString() : def;
	}
}
