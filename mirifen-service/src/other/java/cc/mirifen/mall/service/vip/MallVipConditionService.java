/*
 * Finds the VIP level condition that matches a member level by querying the mapper. It extends
 * BaseService with String keys for the generic operations.
 */
package cc.mirifen.mall.service.vip;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.vip.MallVipConditionMapper;
import cc.mirifen.mall.entity.vip.MallVipConditionEntity;
import cc.mirifen.mall.iservice.vip.MallVipConditionInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * VIP等级条件
 */
@Service
public class MallVipConditionService extends BaseService<MallVipConditionEntity, String> implements MallVipConditionInterface {
    @Resource
    private MallVipConditionMapper mallVipConditionMapper;

    /**
     * 根据会员等级查询详细信息
     *
     * @param level level 用户会员等级
     * @return 会员等级条件，等级为空时返回null
     */
    @Override
    public MallVipConditionEntity getVipConditionByLevel(Integer level) {
        // A null level returns null straight away and never reaches the mapper.
        if (level == null) {
            return null;
        }
        // The probe entity has only the level set, so the mapper filters on that field alone.
        MallVipConditionEntity vipConditionEntity = new MallVipConditionEntity();
        vipConditionEntity.setLevel(level);
        return mallVipConditionMapper.getSingle(vipConditionEntity);
    }
}
