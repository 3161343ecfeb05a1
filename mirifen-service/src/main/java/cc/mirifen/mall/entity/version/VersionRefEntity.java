/*
 * Serializable type that declares no state beyond its serialization version.
 */
package cc.mirifen.mall.entity.version;

import java.io.Serializable;

/**
 * Version ref entity.
 */
public class VersionRefEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
