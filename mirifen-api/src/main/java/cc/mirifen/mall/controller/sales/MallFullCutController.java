/*
 * Maps /fullcut/getFullcutList, which passes a bind code to the full-cut service and returns its
 * BaseJsonVo of enabled full-cut details unchanged.
 */
package cc.mirifen.mall.controller.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.sales.MallFullcutInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Describe 满减
 */
@RestController
@RequestMapping("fullcut")
public class MallFullCutController {

    @Autowired
    private MallFullcutInterface mallFullcutInterface;

    @RequestMapping("getFullcutList")
    public BaseJsonVo getFullcutList(String bindCode) {
        return mallFullcutInterface.getEnableFullcutDetail(bindCode);
    }
}
