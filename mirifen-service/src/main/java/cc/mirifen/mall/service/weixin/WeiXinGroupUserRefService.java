/*
 * Spring service for WeiXinGroupUserRefEntity rows with Integer keys. It declares no methods of
 * its own, takes its operations from BaseService and has its mapper injected through @Resource.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.WeiXinGroupUserRefMapper;
import cc.mirifen.mall.entity.weixin.WeiXinGroupUserRefEntity;
import cc.mirifen.mall.iservice.weixin.WeiXinGroupUserRefInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class WeiXinGroupUserRefService extends BaseService<WeiXinGroupUserRefEntity,Integer> implements WeiXinGroupUserRefInterface {

    @Resource
    private WeiXinGroupUserRefMapper weiXinGroupUserRefMapper;
}
