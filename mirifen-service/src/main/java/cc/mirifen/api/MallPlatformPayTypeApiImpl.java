/*
 * Looks up a platform's pay-type record by platform id and pay-type sub id and returns it in a
 * success wrapper.
 */
package cc.mirifen.api;

import cc.mirifen.cms.api.MallPlatformPayTypeApi;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.trade.MallPlatformPayTypeInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MallPlatformPayTypeApiImpl implements MallPlatformPayTypeApi {

    @Autowired
    private MallPlatformPayTypeInterface mallPlatformPayTypeInterface;


    @Override
    public BaseJsonVo getPlatFormPayType(int platformId, int payTypeSubId) {
        // The lookup result is wrapped as a success whatever it holds, null included, so a missing
        // record is not turned into an error here.
        return BaseJsonVo.success(mallPlatformPayTypeInterface.getEntityByPlatIdAndPayTypeSubIdByCsms(platformId, payTypeSubId));
    }
}
