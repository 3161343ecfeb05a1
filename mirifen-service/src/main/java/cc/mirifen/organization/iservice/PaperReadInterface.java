/*
 * Declares the service contract for paper reading records, keyed by Integer, with one added call
 * that stores a read of a paper from a given IP.
 */
package cc.mirifen.organization.iservice;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.organization.entity.PaperEntity;
import cc.mirifen.organization.entity.PaperReadEntity;

/**
 * 对论文阅读信息进行操作
 *
 */
public interface PaperReadInterface extends BaseInterface<PaperReadEntity, Integer> {


    public BaseJsonVo savePaperRead(String ip, PaperEntity paper);

}
