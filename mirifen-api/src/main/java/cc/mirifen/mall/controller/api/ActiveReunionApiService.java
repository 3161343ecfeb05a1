/*
 * Implements ActiveReunionApi by passing both calls straight to ReunionOrderInterface and
 * returning its results unchanged. It adds no checks, logging or error handling of its own.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.reunion.ReunionOrderInterface;
import cc.mirifen.mallapi.api.ActiveReunionApi;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ActiveReunionApiService implements ActiveReunionApi {

    @Autowired
    ReunionOrderInterface reunionOrderInterface;

    @Override
    public BaseJsonVo syncCallSFResult() {
        return reunionOrderInterface.syncCallSFResult();
    }

    @Override
    public BaseJsonVo batchCallSFExpress() {
        return reunionOrderInterface.batchCallSFExpress();
    }
}
