/*
 * Lists logistics records a page at a time and updates existing ones; save refuses to add new
 * records.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.deliver.LogisticsMapper;
import cc.mirifen.mall.entity.deliver.LogisticsEntity;
import cc.mirifen.mall.entity.taobao.CouponTagEntity;
import cc.mirifen.mall.iservice.deliver.LogisticsInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class LogisticsService extends BaseService<LogisticsEntity, String> implements LogisticsInterface {


    @Resource
    private LogisticsMapper logisticsMapper;

    @Override
    public BaseJsonVo getList(Integer pageNum, Integer pageSize) {
        // PageHelper paginates the next mapper query on this thread, so startPage must stay
        // directly before getList. Both page arguments are unboxed here and must not be null.
        Page<CouponTagEntity> page = PageHelper.startPage(pageNum.intValue(), pageSize.intValue());
        logisticsMapper.getList(new LogisticsEntity());
        return BaseJsonVo.success(page.toPageInfo());
    }

    @Override
    public BaseJsonVo save(LogisticsEntity logisticsEntity) {
        if (logisticsEntity == null) {
            return BaseJsonVo.error("物流对象为空");
        }
        // A missing logisticsId would mean a new record, which this method rejects. A shopId is
        // also required before the selective update runs.
        if (StringUtils.isEmpty(logisticsEntity.getLogisticsId())) {
            return BaseJsonVo.error("不能添加，只能修改");
        }
        if (StringUtils.isEmpty(logisticsEntity.getShopId())) {
            return BaseJsonVo.error("请选择小商店物流公司");
        }
        updateByPrimaryKeySelective(logisticsEntity);
        // Success is returned whatever the update reports, including when no row matched.
        return BaseJsonVo.success("保存成功");
    }


}
