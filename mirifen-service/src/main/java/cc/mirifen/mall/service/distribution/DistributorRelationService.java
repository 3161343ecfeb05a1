/*
 * Keeps records that tie a distributor to a related user and an invite code, using the inherited
 * getList, getSingle, validateRepeat and insertOrUpdate from BaseService. Saving becomes an update
 * when a row for the same distributor exists. It rejects a relationUserId held by another record
 * and gives new rows a fresh unique invite code. The two check methods find a status-1 relation,
 * by related user or by invite code, and then ask distributorInterface whether the owning
 * distributor passes its own check.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributorRelationMapper;
import cc.mirifen.mall.entity.distribution.DistributorRelationEntity;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;
import cc.mirifen.mall.iservice.distribution.DistributorRelationInterface;

import com.github.pagehelper.util.StringUtil;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service for distributor relation records, looked up by distributor id or by related user.
 */
@Service
public class DistributorRelationService extends BaseService<DistributorRelationEntity, Integer> implements DistributorRelationInterface {

  /**
   * Used directly only by getDistributorRelationByRelationUserId; the other lookups go through the
   * inherited query methods.
   */
  @Resource
  private DistributorRelationMapper distributorRelationMapper;

  /**
   * Consulted by both check methods, after the relation itself has been found and confirmed as
   * enabled.
   */
  @Autowired
  private DistributorInterface distributorInterface;

  @Override
  public List<DistributorRelationEntity> getDistributorRelation(Integer distributorId) {
    // The filter holds only distributorId, and the inherited getList returns the relations that
    // match it.
    DistributorRelationEntity param = new DistributorRelationEntity();
    param.setDistributorId(distributorId);
    return getList(param);
  }

  @Override
  public BaseJsonVo saveDistributorRelation(DistributorRelationEntity relationEntity) {
    // A null relationEntity throws a NullPointerException here, before any lookup or change is
    // made.
    logger.info("保存业务员:{}", relationEntity.toString());
    DistributorRelationEntity param = new DistributorRelationEntity();
    param.setDistributorId(relationEntity.getDistributorId());
    // Saved relations always get relation type 1, whatever the caller passed.
    relationEntity.setRelationType(1);
    // An existing row for the same distributor turns this save into an update of that row.
    param = getSingle(param);
    if (param != null) {
      relationEntity.setId(param.getId());
    }
    // relationUserId must not already belong to another record; a duplicate returns the validation
    // result as is.
    BaseJsonVo jsonVo = validateRepeat(relationEntity, "relationUserId", "账号");
    if (!jsonVo.isSuccess()) {
      return jsonVo;
    }
    // Only new rows get an invite code; updates keep the stored one.
    if (relationEntity.getId() == null) {
      Boolean inviteNoExists = true;
      // Draws 8-character random codes until one passes the duplicate check, with no limit on
      // attempts.
      while (inviteNoExists) {
        String inviteCode = RandomUtils.generateString(8);
        relationEntity.setDistributorRelationCode(inviteCode);
        if (validateRepeat(relationEntity, "distributorRelationCode", "邀请码").isSuccess()) {
          inviteNoExists = false;
        }
      }
    }
    // A positive affected-row count means success; zero returns the failure message instead.
    if (insertOrUpdate(relationEntity) > 0) {
      return BaseJsonVo.success("保存成功");
    } else {
      return BaseJsonVo.error("保存失败");
    }
  }

  @Override
  public DistributorRelationEntity getDistributorRelationByRelationUserId(String customerId, Integer relationType) {
    DistributorRelationEntity param = new DistributorRelationEntity();
    param.setRelationUserId(customerId);
    param.setRelationType(relationType);
    // When several rows match, the first in the mapper's order is returned; an empty or null list
    // returns null.
    List<DistributorRelationEntity> list = distributorRelationMapper.getList(param);
    if (list != null && list.size() > 0) {
      return list.get(0);
    }
    return null;
  }

  @Override
  public BaseJsonVo<DistributorRelationEntity> checkDistributorByRelationUserId(String relationUserId) {
    // An empty user id is rejected before any query is made.
    if (StringUtil.isEmpty(relationUserId))
      return BaseJsonVo.error("用户Id为空");
    DistributorRelationEntity relationEntity=new DistributorRelationEntity();
    relationEntity.setRelationUserId(relationUserId);
    relationEntity.setStatus(1);
    relationEntity=this.getSingle(relationEntity);
    // Status 1 is used as the query filter and is checked again on the returned row before the row
    // is used.
    if(relationEntity==null||relationEntity.getStatus()!=1){
      return BaseJsonVo.error("分销员不存在或已禁用");
    }
    // A relation whose distributor fails the check gets the same message as a missing relation, so
    // callers cannot tell the two cases apart.
    if(distributorInterface.checkDistributorById(relationEntity.getDistributorId()).isSuccess()) {
      return BaseJsonVo.success(relationEntity);
    }
    return BaseJsonVo.error("分销员不存在或已禁用");
  }

  @Override
  public BaseJsonVo<DistributorRelationEntity> checkDistributorByRelationCode(String relationCode) {
    if (StringUtil.isEmpty(relationCode))
      return BaseJsonVo.error("邀请码为空");
    DistributorRelationEntity relationEntity=new DistributorRelationEntity();
    relationEntity.setDistributorRelationCode(relationCode);
    relationEntity.setStatus(1);
    relationEntity=this.getSingle(relationEntity);
    if(relationEntity==null||relationEntity.getStatus()!=1){
      return BaseJsonVo.error("分销员不存在或已禁用");
    }
    if(distributorInterface.checkDistributorById(relationEntity.getDistributorId()).isSuccess()) {
      return BaseJsonVo.success(relationEntity);
    }
    return BaseJsonVo.error("分销员不存在或已禁用");
  }
}
