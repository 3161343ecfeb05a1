/*
 * Declares a serializable type with no instance fields, so instances carry no data.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class OrgKpiScoreEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
