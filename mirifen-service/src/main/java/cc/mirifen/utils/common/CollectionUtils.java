/*
 * Returns a list's first element, or null for a null or empty list.
 */
package cc.mirifen.utils.common;

import java.util.List;

public class CollectionUtils {
	
	public static <T> T listToEntiy(List<T> ls) {
		if (ls != null && ls.size() > 0)
			return ls.get(0);
		return null;
	}
}
