/*
 * Returns one page of prepaid-card plan log rows filtered by a day and a status.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.prepay.PrepayCardPlanLogMapper;
import cc.mirifen.mall.entity.prepay.PrepayCardPlanLogEntity;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanLogInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 预付卡配送计划日志记录
 */
@Service
public class PrepayCardPlanLogService extends BaseService<PrepayCardPlanLogEntity, Integer> implements PrepayCardPlanLogInterface{
    @Resource
    private PrepayCardPlanLogMapper cardPlanLogMapper;

    @Override
    public PageInfo getCardPlanLog(PageForm pageForm,Date today,Integer status) {
        // startPage must come right before the mapper call, which fills page. The mapper's return
        // value is unused, and the PageInfo built from page holds the rows and the total.
        Page<Map<String, Object>> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
        cardPlanLogMapper.getCardPlanLog(today,status);
        PageInfo pg = page.toPageInfo();
        return pg;
    }




}
