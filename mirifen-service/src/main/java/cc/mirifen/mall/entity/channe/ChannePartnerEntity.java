/*
 * Serializable class that declares no instance fields, only its version UID.
 */
package cc.mirifen.mall.entity.channe;

import java.io.Serializable;

/**
 * Channe partner entity.
 */
public class ChannePartnerEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
