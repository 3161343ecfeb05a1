/*
 * Carries one product's evaluation input as four private fields with pass-through getters and
 * setters: an Integer flag, a name, a comment and a String product id.
 */
package cc.mirifen.mall.form.evaluate;

import java.io.Serializable;

public class EvaluateProductForm implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The flag is a boxed Integer whose codes are not defined here, and unboxing it to int while
     * unset throws NullPointerException.
     */
    private Integer prodcutFlag;
    private String prodcutName;
    private String productComment;
    private String productId;

    public Integer getProdcutFlag() {
        return prodcutFlag;
    }

    public void setProdcutFlag(Integer prodcutFlag) {
        this.prodcutFlag = prodcutFlag;
    }

    public String getProdcutName() {
        return prodcutName;
    }

    public void setProdcutName(String prodcutName) {
        this.prodcutName = prodcutName;
    }

    public String getProductComment() {
        return productComment;
    }

    public void setProductComment(String productComment) {
        this.productComment = productComment;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
