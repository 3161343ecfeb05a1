/*
 * Adds paged listing of questionnaire statistics to the generic base interface, keyed by Integer
 * ids.
 */
package cc.mirifen.mall.iservice.ask;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.ask.QuestionnaireStatisticsEntity;

import com.github.pagehelper.PageInfo;

public interface QuestionnaireStatisticsInterface extends BaseInterface<QuestionnaireStatisticsEntity, Integer>{

    /**
     * Returns a raw PageInfo, so callers get no element type.
     */
    PageInfo getList(Integer pageNum, Integer pageSize);

}
