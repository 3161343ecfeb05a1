/*
 * Contract for freight templates and their rules: listing them whole or paged through PageHelper's
 * PageInfo, saving a template, and saving, loading for edit or deleting rules keyed by a freightId
 * string and passed a MallUserEntity. getFreightByCityAmountDeliveryType takes a list of
 * MallFreightCalVo plus two Boolean flags and returns a fastjson JSONArray.
 */
package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.deliver.MallFreightCalVo;
import cc.mirifen.mall.entity.deliver.MallFreightEntity;
import cc.mirifen.mall.entity.deliver.MallFreightPageVo;
import cc.mirifen.mall.entity.user.MallUserEntity;

import com.alibaba.fastjson.JSONArray;
import com.github.pagehelper.PageInfo;

import java.util.List;

public interface MallFreightInterface {

	List<MallFreightPageVo> getFreighList(MallFreightEntity freight);

	PageInfo getFreighListByPage(int pageNo, int pageSize, MallFreightEntity freight);

	void saveMallFreight(MallFreightEntity freight);

	BaseJsonVo saveMallFreightRules(String rules, String freightId, MallUserEntity user);

	JSONArray queryEditDataByFreightId(String freightId, MallUserEntity user);

	BaseJsonVo deleteFreightRules(String freightId, MallUserEntity user);

	JSONArray getFreightByCityAmountDeliveryType(List<MallFreightCalVo> freightCalList, Boolean allMailFlag, Boolean onlyMailFlag);

}
