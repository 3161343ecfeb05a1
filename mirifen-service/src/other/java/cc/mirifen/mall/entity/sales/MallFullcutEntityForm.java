/*
 * Binds a full-cut activity form onto the inherited entity fields. It adds the submitted product
 * ids, the full-cut tier rows and a free-shipping flag. All three are plain nullable properties
 * with no checks, so a page that omits them leaves them null.
 */
package cc.mirifen.mall.entity.sales;

import java.util.List;

public class MallFullcutEntityForm extends MallFullcutEntity {
    private List<String> productIdsForm;  //页面传递过来的参与活动的产品ID
    private List<MallFullCutNumberVo> fullCutNumbersForm; //页面传递过来的活动内容满减内容
    private Integer isFreeFreight;//是否包邮


    public List<MallFullCutNumberVo> getFullCutNumbersForm() {
        return fullCutNumbersForm;
    }

    public void setFullCutNumbersForm(List<MallFullCutNumberVo> fullCutNumbersForm) {
        this.fullCutNumbersForm = fullCutNumbersForm;
    }

    public List<String> getProductIdsForm() {
        return productIdsForm;
    }

    public void setProductIdsForm(List<String> productIdsForm) {
        this.productIdsForm = productIdsForm;
    }

    public Integer getIsFreeFreight() {
        return isFreeFreight;
    }


    public void setIsFreeFreight(Integer isFreeFreight) {
        this.isFreeFreight = isFreeFreight;
    }
}
