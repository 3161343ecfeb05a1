package cc.mirifen.mall.api.shoppingcart;

import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Declares no endpoints; the mirifen-ec base path applies only once methods are added.
 */
@RequestMapping("mirifen-ec")
public interface IMallShoppingcartServiceApi {
}
