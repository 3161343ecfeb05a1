/*
 * Declares invite records keyed by String: a paged list of view objects filtered by status, time
 * range, ip, keyword and type, and insertion of an enterprise WeChat user invite for a distributor
 * with a start date and a request ip.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributionInviteEntity;
import cc.mirifen.mall.entity.distribution.DistributionInviteVo;
import cc.mirifen.mall.entity.distribution.DistributorEntity;

import com.github.pagehelper.PageInfo;

import java.util.Date;

public interface DistributionInviteInterface extends BaseInterface<DistributionInviteEntity, String> {
    PageInfo<DistributionInviteVo> getListVo(Integer pageNo, Integer pageSize, Integer status, Date startTime, Date endTime, String ip,
                                             String keyword, Integer type);
    BaseJsonVo insertQiyeweixinUserInvite(DistributorEntity vo, Date startDate, String requestIp);
}
