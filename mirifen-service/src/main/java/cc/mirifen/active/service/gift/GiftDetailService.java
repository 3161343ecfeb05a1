/*
 * Writes and reads gift detail records through the mapper: one method inserts a record and reports
 * success, the other lists the details of one gift by querying with an entity that has only its
 * giftId set.
 */
package cc.mirifen.active.service.gift;

import cc.mirifen.active.dao.active.GiftDetailMapper;
import cc.mirifen.active.entity.active.GiftDetailEntity;
import cc.mirifen.active.iservice.active.GiftDetailInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 赠送详情
 */
@Service
public class GiftDetailService extends BaseService<GiftDetailEntity, String> implements GiftDetailInterface {

    @Resource
    private GiftDetailMapper giftDetailMapper;

    @Override
    public boolean insertEntity(GiftDetailEntity giftDetail) {
        // Any nonzero row count returned by the insert counts as success, so zero rows yields
        // false.
        return giftDetailMapper.insertSelective(giftDetail) != 0;
    }

    @Override
    public List<GiftDetailEntity> getGiftDetailEntityList(String giftId) {
        GiftDetailEntity query = new GiftDetailEntity();
        query.setGiftId(giftId);
        return giftDetailMapper.getList(query);
    }
}
