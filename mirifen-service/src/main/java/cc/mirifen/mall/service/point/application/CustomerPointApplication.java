/*
 * Spring component holding an injected customer point service; it declares no methods, so nothing
 * here calls that service.
 */
package cc.mirifen.mall.service.point.application;

import cc.mirifen.mall.iservice.point.CustomerPointInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CustomerPointApplication {

    @Autowired
    private CustomerPointInterface customerPointService;

}
