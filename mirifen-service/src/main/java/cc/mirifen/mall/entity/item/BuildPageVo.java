/*
 * Extends BuildPageEntity with one extra string, NavTypeName, which its setter stores exactly as
 * given, without trimming.
 */
package cc.mirifen.mall.entity.item;

import java.io.Serializable;

public class BuildPageVo extends BuildPageEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String NavTypeName;

    public String getNavTypeName() {
        return NavTypeName;
    }

    public void setNavTypeName(String navTypeName) {
        NavTypeName = navTypeName;
    }
}
