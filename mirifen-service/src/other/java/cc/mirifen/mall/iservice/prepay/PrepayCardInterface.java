/*
 * Declares prepay card queries on top of a base interface typed by the card entity and String. It
 * offers a check on whether an integer batch id is used, export views per batch, a flat list of
 * strings, and view lists filtered by a card entity passed as "where".
 */
package cc.mirifen.mall.iservice.prepay;

import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardExportVO;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface PrepayCardInterface  extends BaseInterface<PrepayCardEntity, String>{
    /**
     * check whether prepay card batch is used
     * @param batchId
     * @return
     */
    public Boolean batchIsUsed(Integer batchId);

    public List<PrepayCardExportVO> getBatchPwds(Integer batchId);

    public List<String> getPwds();

    public List<PrepayCardExportVO> getViewList(PrepayCardEntity where);

    /**
     * This overload takes the same filter entity and returns a PageHelper PageInfo page shaped by
     * the PageForm instead of a full list.
     */
    public PageInfo<PrepayCardExportVO> getViewList(PrepayCardEntity where, PageForm pageForm);

}
