/*
 * Serializable type that declares no state beyond its serialization version.
 */
package cc.mirifen.mall.entity.version;

import java.io.Serializable;

/**
 * Version entity.
 */
public class VersionEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
