/*
 * Lists shopping-cart users for a group as GroupUserlDTO items by building an InteractionQueryDo
 * and asking the shopping-cart service.
 */
package cc.mirifen.api;

import cc.mirifen.cms.api.ShopCarApi;
import cc.mirifen.cms.dto.GroupUserlDTO;
import cc.mirifen.cms.dto.InteractionQueryDo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingcartInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ShopCarApiImpl extends BaseService implements ShopCarApi {
    @Autowired
    MallShoppingcartInterface shoppingcartInterface;

    @Override
    public BaseJsonVo<List<GroupUserlDTO>> getShopCarUserList(Integer groupId, Integer platformGroupId, Integer smallerDay, Integer greaterDay) {
        // platformGroupId goes into the query's platformId and groupId into groupId. Both are set
        // as given, with none of the null or positive checks that InteractionApiImpl applies.
        InteractionQueryDo interactionQueryDo = new InteractionQueryDo();
        interactionQueryDo.setPlatformId(platformGroupId);
        interactionQueryDo.setGroupId(groupId);
        return BaseJsonVo.success(shoppingcartInterface.getGroupUserlList(interactionQueryDo));
    }
}
