/*
 * Lists the courier identifiers, each constant holding the same string as both value and name.
 * getName maps a code string to its name, and valueIsExists checks whether a code is known.
 * Jackson writes each constant as an object of value and name.
 */
package cc.mirifen.common.enums.trade;

import com.fasterxml.jackson.annotation.JsonFormat;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum  DeliverCode {

    shunfeng("shunfeng", "shunfeng"),
    kuaidi100("kuaidi100", "kuaidi100"),
    yuantong("yuantong", "yuantong"),
    jd("jd", "jd"),
    ems("ems", "ems"),
    tracking("51Tracking", "51Tracking"),
    zto("zto", "zto"),
    jum("jum", "jum")
    ;

    private String value;
    private String name;

    private DeliverCode(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Matching is exact and case-sensitive, so "51Tracking" matches while "51tracking" does not. A
     * null argument throws NullPointerException because equals is called on it.
     */
    public static String getName(String  value) {
        DeliverCode[] ls = DeliverCode.values();

        for (DeliverCode rs : ls) {
            if (value.equals(rs.getValue())) {
                return rs.getName();
            }
        }

        return "";
    }

    public static boolean valueIsExists(String  value) {
        DeliverCode[] ls = DeliverCode.values();

        for (DeliverCode rs : ls) {
            if (value.equals(rs.getValue())) {
                return true;
            }
        }

        return false;
    }
}
