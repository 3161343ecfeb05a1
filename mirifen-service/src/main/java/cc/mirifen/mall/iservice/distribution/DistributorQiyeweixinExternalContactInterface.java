/*
 * Declares queries and updates over enterprise WeChat external-contact records keyed by Integer.
 * These cover paged contact lists filtered by distributor, user ids, unionid and name, tag-group
 * listings, per-contact define-name and success-status updates, and count summaries returned as
 * maps or route count view objects.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactBase;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactVo;
import cc.mirifen.qiyeweixin.entity.tag.TagGroupUserQueryVo;
import cc.mirifen.scrm.entity.route.RouteCustomerQwCountVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

public interface DistributorQiyeweixinExternalContactInterface extends BaseInterface<DistributorQiyeweixinExternalContactEntity, Integer> {
	public PageInfo<DistributorQiyeweixinExternalContactBase> getDistributorQiyeweixinExternalContactList(PageForm query, String distributorId, List<String> userids, String unionid, String nameQuery);
	/**
	 * Shares its name with the next method. This form takes a PageForm and a distributor id and
	 * returns a PageHelper page, while the String array form returns a plain list with no paging.
	 */
	public PageInfo<DistributorQiyeweixinExternalContactEntity> getDistributorQiyeweixinExternalContactEntityList(PageForm query, String distributorId);
	public List<DistributorQiyeweixinExternalContactEntity> getDistributorQiyeweixinExternalContactEntityList(String[] userids);
	public PageInfo<DistributorQiyeweixinExternalContactVo> getUserContactTagList(TagGroupUserQueryVo query);
	/**
	 * This update and the next find the record by a String id plus a partyId, even though the base
	 * interface keys the entity by Integer.
	 */
	public BaseJsonVo saveDefineName(String id, String partyId, String defineName);
	public BaseJsonVo saveSuccStatus(String id, String partyId, Integer succStatus);
	public List<Map<String, Object>> getContactCount();
	public List<RouteCustomerQwCountVo> getQiWeixinUseridList();
}
