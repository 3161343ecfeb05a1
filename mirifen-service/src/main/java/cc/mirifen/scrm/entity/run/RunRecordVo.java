/*
 * Declares no instance fields, so its instances carry no data beyond their class.
 */
package cc.mirifen.scrm.entity.run;

import java.io.Serializable;

public class RunRecordVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
