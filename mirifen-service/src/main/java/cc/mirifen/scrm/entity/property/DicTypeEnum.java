/*
 * Maps the codes 1 and 0 to display labels. It shares its simple name with the DicTypeEnum in the
 * option package, so a file's import decides which one it gets.
 */
package cc.mirifen.scrm.entity.property;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.List;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum DicTypeEnum {
    dic_type(1,"支持字典"),
    not_dic_type(0,"不支持字典");

    private int value;
    private String name;

    public static List<DicTypeEnum> getList(){
        return Arrays.asList(values());
    }

    /**
     * getName(0) returns not_dic_type's label because the loop compares unboxed ints. Null returns
     * "" before any unboxing can throw.
     */
    public static String getName(Integer value){
        if(value==null){
            return "";
        }
        DicTypeEnum[] ls = values();
        for(DicTypeEnum rs: ls){
            if(rs.getValue() == value){
                return rs.getName();
            }
        }
        return "";
    }

    private DicTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }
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
