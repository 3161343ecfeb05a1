/*
 * Registers /promotion as a REST controller that declares no handler methods.
 */
package cc.mirifen.mall.controller.sales;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("promotion")
public class MallPromotionController {

}
