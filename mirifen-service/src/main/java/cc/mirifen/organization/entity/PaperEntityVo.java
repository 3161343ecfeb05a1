/*
 * Empty serializable value type declaring only its serialVersionUID.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class PaperEntityVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
