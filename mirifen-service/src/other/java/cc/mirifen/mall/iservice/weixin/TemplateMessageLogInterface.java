/*
 * Contract for the template message push log. It pages push records and lists raw-Map totals, both
 * from the same query object, and it saves entries and tests whether they exist.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.mall.entity.weixin.MallMessagePushQueryVo;
import cc.mirifen.mall.entity.weixin.MallMessagePushRecordVo;
import cc.mirifen.mall.entity.weixin.MallTemplateMessageLogEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

public interface TemplateMessageLogInterface {
    PageInfo<MallMessagePushRecordVo> getTemplateMessageLogList(MallMessagePushQueryVo mmpqv);

    List<Map> getTemplateMessageLogTotalList(MallMessagePushQueryVo mmpqv);

    boolean save(MallTemplateMessageLogEntity t);

	/**
	 * Checks existence by a full log entity, while the overload below checks by a single merge
	 * string.
	 */
	boolean exists(MallTemplateMessageLogEntity t);

	boolean exists(String merge);
}
