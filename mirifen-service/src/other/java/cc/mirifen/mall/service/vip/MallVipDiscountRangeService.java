/*
 * Stores member discount ranges keyed by member level and returns them with display fields filled
 * in. Saving replaces every stored range at the given level with the one passed in, with the
 * delete and the insert in one transaction. Listing turns each stored range into a view object. It
 * adds the level name and type from the level condition records, readable order source names, and
 * the creator's nickname. The three injected mappers are the only state the methods share.
 */
package cc.mirifen.mall.service.vip;

import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.user.MallUserMapper;
import cc.mirifen.mall.dao.vip.MallVipConditionMapper;
import cc.mirifen.mall.dao.vip.MallVipDiscountRangeMapper;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.entity.vip.MallVipConditionEntity;
import cc.mirifen.mall.entity.vip.MallVipDiscountRangeEntity;
import cc.mirifen.mall.entity.vip.MallVipDiscountRangeVo;
import cc.mirifen.mall.iservice.vip.MallVipDiscountRangeInterface;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 会员折扣范围
 */
@Service
public class MallVipDiscountRangeService extends BaseService<MallVipDiscountRangeEntity, Integer> implements MallVipDiscountRangeInterface {
    @Resource
    private MallVipDiscountRangeMapper mallVipDiscountRangeMapper;
    @Resource
    private MallVipConditionMapper vipConditionMapper;
    @Resource
    private MallUserMapper mallUserMapper;

    /**
     * 会员折扣设置
     *
     * @param vipDiscountRangeEntity 会员折扣实体
     * @return 保存结果
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo saveVipDiscountRangeEntity(MallVipDiscountRangeEntity vipDiscountRangeEntity) {

        // 根据等级来删除已存在的会员折扣
        MallVipDiscountRangeEntity query = new MallVipDiscountRangeEntity();
        // Only the level is set on the query, so every stored range at that level matches,
        // whatever its other fields hold.
        query.setLevel(vipDiscountRangeEntity.getLevel());
        List<MallVipDiscountRangeEntity> list = mallVipDiscountRangeMapper.getList(query);
        if (CollectionUtils.isNotEmpty(list)) {
            // The delete is skipped when nothing matches, so the first save for a level only
            // inserts.
            List<Integer> idList = list.stream().map(r -> r.getId()).collect(Collectors.toList());
            // The delete runs in the same transaction as the insert below, so if the insert fails
            // the old ranges come back.
            mallVipDiscountRangeMapper.batchDelete(idList.toArray(new Integer[idList.size()]));
        }
        // The creation time is always reset here, overwriting any value the caller passed in.
        vipDiscountRangeEntity.setCreateTime(new Date());
        mallVipDiscountRangeMapper.insert(vipDiscountRangeEntity);
        // Mapper failures come out as exceptions, which roll the transaction back, rather than as
        // an error result.
        return BaseJsonVo.success("");
    }

    /**
     * 获取当前的会员折扣信息
     *
     * @param vipDiscountRangeEntity 会员等级查询参数
     * @return 当前会员折扣信息
     */
    @Override
    public List<MallVipDiscountRangeVo> getVipDiscountRangeList(MallVipDiscountRangeEntity vipDiscountRangeEntity) {
        // The result keeps the mapper's row order, with one view object per stored row.
        List<MallVipDiscountRangeEntity> list = mallVipDiscountRangeMapper.getList(vipDiscountRangeEntity);
        List<MallVipDiscountRangeVo> result = list.stream().map((item) -> {
            MallVipDiscountRangeVo vipDiscountRangeVo = new MallVipDiscountRangeVo();
            // The matching properties are copied first, so the lookups below only add display
            // fields on top.
            BeanUtils.copyProperties(item, vipDiscountRangeVo);
            MallVipConditionEntity query = new MallVipConditionEntity();
            query.setLevel(item.getLevel());
            // There is one condition query per row, and if no condition exists for the level, the
            // level name and type stay unset.
            MallVipConditionEntity vipConditionEntity = vipConditionMapper.getSingle(query);
            if (vipConditionEntity != null) {
                vipDiscountRangeVo.setLevelName(vipConditionEntity.getLevelName());
                vipDiscountRangeVo.setLevelType(vipConditionEntity.getLevelType());
            }

            // The names are joined in source order, separated by commas.
            // For example, "1,3" becomes name(1) + "," + name(3).
            vipDiscountRangeVo.setOrderSourceName(Arrays.stream(item.getOrderSource().split(","))
                    .map(source -> OrderSourceEnum.getName(Integer.valueOf(source)))
                    .collect(Collectors.joining(",")));
            // The creator's nickname is looked up by the range's createUser, one query per row.
            MallUserEntity mallUserEntity = mallUserMapper.selectByPrimaryKey(item.getCreateUser());
            // A missing user leaves the creator name unset rather than failing the whole list.
            if (mallUserEntity != null) {
                vipDiscountRangeVo.setCreateUserName(mallUserEntity.getUserNick());
            }
            return vipDiscountRangeVo;
        }).collect(Collectors.toList());
        return result;
    }
}
