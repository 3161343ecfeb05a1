/*
 * Lists blacklist rules a page at a time, ordered by black_type, and saves them. list runs the
 * mapper query inside a PageHelper page. It then overwrites each row's comma-separated phone,
 * openId and customerId fields with their counts. It also replaces the ERP shop and customer ids
 * with phone counts from MessageErpBlackListInterface. save requires a black type and inserts or
 * updates depending on whether an id is present.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.active.entity.active.ActiveIndexEntity;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MessageBlackListMapper;
import cc.mirifen.mall.entity.weixin.MessageBlackListEntity;
import cc.mirifen.mall.iservice.weixin.MessageBlackListInterface;
import cc.mirifen.mall.iservice.weixin.MessageErpBlackListInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MessageBlackListService extends BaseService<MessageBlackListEntity, Integer> implements MessageBlackListInterface {

	@Resource
	private MessageBlackListMapper messageBlackListMapper;
	@Autowired
	private MessageErpBlackListInterface erpBlackListInterface;

	@Override
	public PageInfo list(Integer pageNumber, Integer pageSize, MessageBlackListEntity blackListEntity) {
		// startPage must come directly before getList so that the paging and ordering apply to
		// that query.
		Page<ActiveIndexEntity> page = PageHelper.startPage(pageNumber, pageSize);
		page.setOrderBy(" black_type ");
		// A null filter becomes an empty entity so the mapper always receives an argument.
		if (blackListEntity == null) {
			blackListEntity = new MessageBlackListEntity();
		}
		List<MessageBlackListEntity> lst = messageBlackListMapper.getList(blackListEntity);
		for (MessageBlackListEntity l : lst) {
			if (StringUtils.isNotEmpty(l.getPhone())) {
				// The count is the number of comma-separated parts. "a,b,c" gives "3", and because
				// split drops trailing empty parts, "a,b," gives "2".
				l.setPhone("" + l.getPhone().split(",").length);
			} else {
				l.setPhone("0");
			}
			if (StringUtils.isNotEmpty(l.getOpenId())) {
				l.setOpenId("" + l.getOpenId().split(",").length);
			} else {
				l.setOpenId("0");
			}
			if (StringUtils.isNotEmpty(l.getCustomerId())) {
				l.setCustomerId("" + l.getCustomerId().split(",").length);
			} else {
				l.setCustomerId("0");
			}
			// 组装erp黑名单
			Integer erpShopPhoneCount = 0;
			if (StringUtils.isNotEmpty(l.getErpShopId())) {
				erpShopPhoneCount = erpBlackListInterface.getPhoneCount(l.getErpShopId(), 1);
			}
			l.setErpShopId("" + erpShopPhoneCount);
			Integer erpCustomerPhoneCount = 0;
			if (StringUtils.isNotEmpty(l.getErpCustomerId())) {
				erpCustomerPhoneCount = erpBlackListInterface.getPhoneCount(l.getErpCustomerId(), 2);
			}
			l.setErpCustomerId("" + erpCustomerPhoneCount);
		}

		// The rewritten rows are the ones returned with the page totals, since PageHelper collects
		// the query results into the started page.
		return page.toPageInfo();
	}

	@Override
	public BaseJsonVo save(MessageBlackListEntity blackListEntity) {
		// The black type is the only required field. A missing id means a new record.
		if (blackListEntity.getBlackType() == null) {
			return BaseJsonVo.error("请选择黑名单类型");
		}
		if (blackListEntity.getId() == null) {
			this.insertSelective(blackListEntity);
		} else {
			this.updateByPrimaryKeySelective(blackListEntity);
		}
		return BaseJsonVo.success("保存成功");
	}
}
