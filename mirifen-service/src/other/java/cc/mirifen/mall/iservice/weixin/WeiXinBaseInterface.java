/*
 * Contract for WeiXinBaseEntity records: get by id, save with a boolean result, and list view
 * objects page by page.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.entity.weixin.WeiXinBaseVo;

import java.util.List;

import org.springframework.data.domain.Pageable;

public interface WeiXinBaseInterface {
    WeiXinBaseEntity getWeiXinBase(Integer id);

    boolean saveWeiXinBase(WeiXinBaseEntity wx);

    /**
     * Paging uses Spring Data's Pageable here, not the PageHelper PageInfo used by the other
     * contracts.
     */
    List<WeiXinBaseVo> getWeiXinBaseList(Pageable pageable);

    WeiXinBaseEntity selectByPrimaryKey(Integer id);
}
