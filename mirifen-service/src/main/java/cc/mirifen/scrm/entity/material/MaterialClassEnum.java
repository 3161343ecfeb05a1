/*
 * Maps material class codes 1 (outside material) and 2 (inside material) to display labels, with
 * getName for lookup by code and getList for all constants in declaration order.
 */
package cc.mirifen.scrm.entity.material;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

@JsonFormat(shape=JsonFormat.Shape.OBJECT)
public enum MaterialClassEnum {
    OUT_SIDE(1,"外部素材"),
    IN_SIDE(2,"内部素材");

    private int value;
    private String name;

    /**
     * Arrays.asList wraps a fresh array from values(), so the list is fixed-size: add or remove
     * throws UnsupportedOperationException.
     */
    public static List<MaterialClassEnum> getList() {
        return Arrays.asList(MaterialClassEnum.values());
    }
    
    public static String getName(Integer value) {
        if (value == null) return "";
        MaterialClassEnum[] ls = MaterialClassEnum.values();
        for (MaterialClassEnum rs : ls) {
            if (rs.getValue() == value) {
                return rs.getName();
            }
        }
        return "";
    }
    
    private MaterialClassEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Each constant is a single shared instance, so calling this or setName changes what getName
     * and getList report to every caller.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
