/*
 * Declares moment listing and job handling over ScrmMomentEntity. momentList takes a keyword,
 * begin and end dates as strings and a PageForm, and returns a PageHelper PageInfo.
 * addMomentJobTask takes a whole MomentDTO, while the get, publish, result and cancel calls take
 * only a moment id.
 */
package cc.mirifen.scrm.iservice.moment;

import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.moment.MomentDTO;
import cc.mirifen.scrm.entity.moment.ScrmMomentEntity;

import com.github.pagehelper.PageInfo;

public interface ScrmMomentInterface extends BaseInterface<ScrmMomentEntity, Integer> {
    PageInfo momentList(String keyword, String beginDate, String endDate, PageForm pageForm);
    BaseJsonVo getMoment(Integer momentId);
    BaseJsonVo addMomentJobTask(MomentDTO moment);
    BaseJsonVo publishMomentJob(Integer momentId);
    BaseJsonVo getMomentJobTaskResult(Integer momentId);
    BaseJsonVo cancelMomentTask(Integer momentId);
}
