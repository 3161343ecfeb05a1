/*
 * Looks up one VIP condition either by bind code or by level. It builds a probe entity with only
 * that field set and hands it to the mapper's getSingle. An empty bind code or a null level
 * returns null without querying.
 */
package cc.mirifen.mall.service.vip;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.vip.MallVipConditionMapper;
import cc.mirifen.mall.entity.vip.MallVipConditionEntity;
import cc.mirifen.mall.iservice.vip.MallVipConditionInterface;

import com.github.pagehelper.util.StringUtil;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallVipConditionService extends BaseService<MallVipConditionEntity,String> implements MallVipConditionInterface {

    @Resource
    private MallVipConditionMapper mallVipConditionMapper;


    @Override
    public MallVipConditionEntity getVipConditionByBindCode(String bindCode) {
        if(StringUtil.isEmpty(bindCode)){
            return null;
        }
        // The probe carries the bind code as its only criterion.
        MallVipConditionEntity vipConditionEntity = new MallVipConditionEntity();
        vipConditionEntity.setBindCode(bindCode);
        return mallVipConditionMapper.getSingle(vipConditionEntity);
    }

    @Override
    public MallVipConditionEntity getVipConditionByLevel(Integer level) {
        if(level == null){
            return null;
        }
        // The probe carries the level as its only criterion.
        MallVipConditionEntity vipConditionEntity = new MallVipConditionEntity();
        vipConditionEntity.setLevel(level);
        return mallVipConditionMapper.getSingle(vipConditionEntity);
    }
}
