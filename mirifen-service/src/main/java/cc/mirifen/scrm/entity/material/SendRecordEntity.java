/*
 * Serializable type with no fields; it carries only its serialization version id.
 */
package cc.mirifen.scrm.entity.material;

import java.io.Serializable;

public class SendRecordEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
