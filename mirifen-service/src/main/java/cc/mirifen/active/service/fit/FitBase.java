/*
 * Base for fit activity services that adds a banned-category check on top of ActiveBaseService.
 * canBuy reads the activity property named by propertyName for the bind code. It then reads the
 * product categories recorded for the customer and asks the category service whether any of them
 * fall under the configured value.
 */
package cc.mirifen.active.service.fit;

import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.iservice.active.ActivePropertyInterface;
import cc.mirifen.active.service.active.ActiveBaseService;
import cc.mirifen.mall.entity.sales.CustomerProductCategoryEntity;
import cc.mirifen.mall.iservice.sales.CustomerProductCategoryInterface;
import cc.mirifen.mall.iservice.sales.MallProductCategoryInterface;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;

public  class FitBase extends ActiveBaseService {

    @Autowired
    protected MallProductCategoryInterface categoryInterface;

    @Autowired
    protected ActivePropertyInterface activePropertyInterface;

    @Autowired
    protected CustomerProductCategoryInterface customerProductCategoryInterface;

    /**
     * 检测用户是否禁买某商品 true: 可以参加,false: 不可参加
     * @param propertyName category:禁买类目
     */
    public Boolean canBuy(String bindCode , String propertyName, String customerId) {
        ActivePropertyEntity activePropertyEntity = new ActivePropertyEntity();
        activePropertyEntity.setBindCode(bindCode);
        activePropertyEntity.setPropertyName(propertyName);
        // With no property set for this bind code and name, nothing is banned and the customer may
        // join.
        List<ActivePropertyEntity> propertyList = activePropertyInterface.getList(activePropertyEntity, 0L);
        if(propertyList.size() == 0){
            return true;
        }

        CustomerProductCategoryEntity customerProductCategoryEntity = new CustomerProductCategoryEntity();
        customerProductCategoryEntity.setCustomerId(customerId);
        List<CustomerProductCategoryEntity> list = customerProductCategoryInterface.getList(customerProductCategoryEntity, 0L);
        // A customer with no category records cannot have bought a banned one, so the method falls
        // through to true.
        if (list.size() > 0){

            List<String> result = list.stream()
                    .map(CustomerProductCategoryEntity::getProductCategoryId)
                    .collect(Collectors.toList());

            // true 包含禁买类目
            return ! categoryInterface.canContail(propertyList.get(0).getPropertyValue(), result);
        }
        // 没有购买过禁买的类目
        return true;
    }
}
