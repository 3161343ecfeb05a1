/*
 * Looks up white list entries by handing the given entity to the mapper as the query filter and
 * returning its list as is, without caching or any further checks.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MallWhiteListMapper;
import cc.mirifen.mall.entity.weixin.MallWhiteListEntity;
import cc.mirifen.mall.iservice.weixin.MallWhiteListInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallWhiteListService extends BaseService implements MallWhiteListInterface {

    @Autowired
    private MallWhiteListMapper whiteListMapper;


    @Override
    public List<MallWhiteListEntity> getList(MallWhiteListEntity whiteListEntity) {
        return whiteListMapper.getList(whiteListEntity);
    }
}
