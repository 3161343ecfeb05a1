/*
 * Contract for MallAarrr records keyed by String ids. It adds a bulk import of that data from an
 * uploaded multipart file to the inherited base operations.
 */
package cc.mirifen.mall.iservice.sync;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.sync.MallAarrrEntity;

import org.springframework.web.multipart.MultipartFile;

public interface MallAarrrInterface extends BaseInterface<MallAarrrEntity, String>{


    public BaseJsonVo importAaRrrData(MultipartFile multipartFile);


}
