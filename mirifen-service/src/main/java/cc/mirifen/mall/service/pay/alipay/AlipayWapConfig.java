/*
 * Builds an Alipay SDK client from the settings in a payment input, so each request can carry its
 * own gateway domain, app id, keys, data format, charset and sign type.
 */
package cc.mirifen.mall.service.pay.alipay;

import cc.mirifen.mall.entity.pay.PayInputEntity;

import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;

import org.springframework.context.annotation.Configuration;

@Configuration
public class AlipayWapConfig {

    /**
     * Makes a new client on every call without caching; the pay key goes in the SDK's private-key
     * position.
     */
    public AlipayClient getAlipayClient(PayInputEntity inputEntity) {
        //初始化client
       AlipayClient alipayClient = new DefaultAlipayClient(inputEntity.getRequestDomain(),
                inputEntity.getAppId(), inputEntity.getPayKey(), inputEntity.getDataFormat(),
                inputEntity.getCharset(), inputEntity.getPublicKey(), inputEntity.getSignType());
       return alipayClient;
    }
}
