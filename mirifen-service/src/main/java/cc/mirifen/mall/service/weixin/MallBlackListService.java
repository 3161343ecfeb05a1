/*
 * Looks up black list entries by passing the given entity to the mapper as the query filter and
 * returning the mapper's list unchanged, with no caching, checking or extra filtering in between.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MallBlackListMapper;
import cc.mirifen.mall.entity.weixin.MallBlackListEntity;
import cc.mirifen.mall.iservice.weixin.MallBlackListInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallBlackListService extends BaseService implements MallBlackListInterface {

    @Autowired
    private MallBlackListMapper blackListMapper;


    @Override
    public List<MallBlackListEntity> getList(MallBlackListEntity blackListEntity) {
        return blackListMapper.getList(blackListEntity);
    }
}
