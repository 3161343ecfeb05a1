/*
 * Declares no fields, so a serialized instance carries no state at all.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;

/**
 * 记录信息
 */
public class RecordInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
