/*
 * Declares a serializable type holding no instance fields, so its instances carry no state.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class KpiMonthsVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
