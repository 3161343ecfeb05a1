/*
 * Carries six String values, five extend slots plus an id, as a serializable bean whose setters
 * assign the argument directly and whose getters return it unchanged, with no validation or
 * defaults.
 */
package cc.mirifen.mall.entity.sync;

import java.io.Serializable;

/**
 * Mall aarrr entity.
 */
public class MallAarrrEntity implements Serializable {

    /**
     * Fixed at 1L, so Java serialization keeps reading older streams after fields are added or
     * removed; fields absent from a stream come back null.
     */
    private static final long serialVersionUID = 1L;

    private String extend1;
    private String extend2;
    private String extend3;
    private String extend4;
    private String extend5;
    private String id;

    public String getExtend1() {
        return extend1;
    }

    public void setExtend1(String extend1) {
        this.extend1 = extend1;
    }

    public String getExtend2() {
        return extend2;
    }

    public void setExtend2(String extend2) {
        this.extend2 = extend2;
    }

    public String getExtend3() {
        return extend3;
    }

    public void setExtend3(String extend3) {
        this.extend3 = extend3;
    }

    public String getExtend4() {
        return extend4;
    }

    public void setExtend4(String extend4) {
        this.extend4 = extend4;
    }

    public String getExtend5() {
        return extend5;
    }

    public void setExtend5(String extend5) {
        this.extend5 = extend5;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
