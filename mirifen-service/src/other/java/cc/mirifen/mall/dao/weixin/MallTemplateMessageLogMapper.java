/*
 * MyBatis mapper for MallTemplateMessageLogEntity with two queries that share
 * MallMessagePushQueryVo as their filter object.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.MallMessagePushQueryVo;
import cc.mirifen.mall.entity.weixin.MallTemplateMessageLogEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallTemplateMessageLogMapper extends BaseDao<MallTemplateMessageLogEntity, String> {
    List<MallTemplateMessageLogEntity> getTemplateMessageLogList(MallMessagePushQueryVo mallMessagePushQueryVo);
    /**
     * It returns raw Map rows without type arguments, so callers must cast any values they read.
     */
    List<Map> getTemplateMessageLogTotalList(MallMessagePushQueryVo mallMessagePushQueryVo);

}
