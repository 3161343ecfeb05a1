/*
 * Serializable search parameters for properties: optional field and name filters, a property type
 * code, and paging by current page and page size.
 */
package cc.mirifen.scrm.entity.property;

import java.io.Serializable;

public class PropertyQueryVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String propertyField;
    private String propertyName;
    /**
     * The paging values are boxed and null until set, so code that reads them must supply
     * defaults. This type names the page field currentPage, while DictionaryDetailQueryVo uses
     * pageNum.
     */
    private Integer currentPage;
    private Integer pageSize;
    private Integer propertyType;

    public String getPropertyField() {
        return propertyField;
    }

    public void setPropertyField(String propertyField) {
        this.propertyField = propertyField;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(Integer propertyType) {
        this.propertyType = propertyType;
    }
}
