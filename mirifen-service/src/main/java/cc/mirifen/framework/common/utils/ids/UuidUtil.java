/*
 * Returns a random UUID as 32 hex characters with the hyphens removed.
 */
package cc.mirifen.framework.common.utils.ids;

import java.util.UUID;

/**
 * UUID
 */
public class UuidUtil {

    /** 32位UUID（无-） */
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
