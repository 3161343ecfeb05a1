/*
 * Pages invite records by distributor, date range, mobile, nickname and app, and records a direct
 * invite for a customer. The customer is linked through the distributor's QyWeixinUserid relation.
 * Listing relies on PageHelper catching the mapper query. Inserting fills every invite field
 * itself and writes nothing when no relation is found.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributionInviteMapper;
import cc.mirifen.mall.entity.distribution.DistributionInviteEntity;
import cc.mirifen.mall.entity.distribution.DistributionInviteVo;
import cc.mirifen.mall.entity.distribution.DistributorEntity;
import cc.mirifen.mall.entity.distribution.DistributorRelationEntity;
import cc.mirifen.mall.iservice.distribution.DistributionInviteInterface;
import cc.mirifen.mall.iservice.distribution.DistributorRelationInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DistributionInviteService extends BaseService<DistributionInviteEntity, String> implements DistributionInviteInterface {
    @Resource
    private DistributionInviteMapper distributionInviteMapper;
    @Autowired
    private DistributorRelationInterface relationInterface;

    @Override
    public PageInfo<DistributionInviteVo> getListVo(Integer pageNum, Integer pageSize, Integer distributorId, Date sdate, Date edate, String mobile, String nickName, Integer appId) {
        // Empty mobile and nickName filters become null. Non-empty ones are wrapped by
        // SqlUtils.sqlLike with sqlLike_All for a LIKE match.
        if(StringUtils.isEmpty(mobile)){
            mobile=null;
        }else{
            mobile = SqlUtils.sqlLike(mobile, SqlLikeEnum.sqlLike_All);
        }
        if(StringUtils.isEmpty(nickName)){
            nickName=null;
        }else{
            nickName = SqlUtils.sqlLike(nickName, SqlLikeEnum.sqlLike_All);
        }

        Page<DistributionInviteVo> pageinfo = PageHelper.startPage(pageNum, pageSize);
        // The mapper's return value is ignored because the Page started just before collects the
        // rows and total that toPageInfo turns into the result.
        distributionInviteMapper.getListVo(distributorId, sdate, edate, mobile, nickName, appId);
        PageInfo<DistributionInviteVo> pg = pageinfo.toPageInfo();
        return  pg;
    }

    @Override
    public BaseJsonVo insertQiyeweixinUserInvite(DistributorEntity distributorEntity, Date creatTime, String customerId) {
        DistributionInviteEntity e = new DistributionInviteEntity();
        DistributorRelationEntity relationEntity =  relationInterface.getDistributorRelationByRelationUserId(distributorEntity.getQyWeixinUserid(),1);
        if(relationEntity!=null){
            e.setDistributorId(distributorEntity.getId());
            e.setDistributorRelationId(relationEntity.getId());
            e.setDistributorRelationUserId(distributorEntity.getQyWeixinUserid());
            e.setInviteSource("企业微信直达");
            e.setInviteTime(creatTime);
            // The invite gets a new unique string id, and inviteLogId 0 since no log row backs it.
            e.setId(IDGenerate.getUniqueIdStr());
            e.setInviteLogId(0);
            // The invalid time is set 100000 days (about 274 years) after the invite time.
            e.setInvalidTime(DateUtils.getAddDateByDay(creatTime,100000));
            e.setInvitedCustomerId(customerId);
            e.setInviteType(3);
            e.setPlatformId(4);
            e.setUpdateTime(new Date());
            distributionInviteMapper.insertSelective(e);
            return BaseJsonVo.success("保存成功");
        }

        return BaseJsonVo.error("保存失败");
    }
}
