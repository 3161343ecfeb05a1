/*
 * Extends IndexItemEntity with five extra text fields that sit alongside the inherited ones. Each
 * field has a plain getter and setter pair that stores the value as given, with no trimming and no
 * null checks.
 */
package cc.mirifen.mall.entity.item;

import java.io.Serializable;

public class IndexItemVo extends IndexItemEntity implements Serializable {

    private String itemTypeName;

    private String itemName;

    private String moduleListName;

    private String mobuleDetailName;

    private String showTypeName;
    /**
     * Fixed version tag for Java serialization. If it changes, data serialized under the old value
     * throws InvalidClassException when read back.
     */
    private static final long serialVersionUID = 1L;

    public String getItemTypeName() {
        return itemTypeName;
    }

    public void setItemTypeName(String itemTypeName) {
        this.itemTypeName = itemTypeName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getModuleListName() {
        return moduleListName;
    }

    public void setModuleListName(String moduleListName) {
        this.moduleListName = moduleListName;
    }

    public String getMobuleDetailName() {
        return mobuleDetailName;
    }

    public void setMobuleDetailName(String mobuleDetailName) {
        this.mobuleDetailName = mobuleDetailName;
    }

    public String getShowTypeName() {
        return showTypeName;
    }

    public void setShowTypeName(String showTypeName) {
        this.showTypeName = showTypeName;
    }

    @Override
    public String toString() {
        // Prints only the five fields declared in this class, so no inherited IndexItemEntity
        // state appears. A null field prints as the word null inside the quotes.
        return "IndexItemVo{" +
                "itemTypeName='" + itemTypeName + '\'' +
                ", itemName='" + itemName + '\'' +
                ", moduleListName='" + moduleListName + '\'' +
                ", mobuleDetailName='" + mobuleDetailName + '\'' +
                ", showTypeName='" + showTypeName + '\'' +
                '}';
    }
}
