/*
 * Service contract for plan log records keyed by Integer, adding one paged query by PageForm, a
 * Date day and an Integer status.
 */
package cc.mirifen.mall.iservice.prepay;

import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.prepay.PrepayCardPlanLogEntity;

import com.github.pagehelper.PageInfo;

import java.util.Date;

public interface PrepayCardPlanLogInterface extends BaseInterface<PrepayCardPlanLogEntity, Integer> {

    /**
     * 获取处理金额移入日志
     */
    PageInfo getCardPlanLog(PageForm pageForm, Date day,Integer status);

}
