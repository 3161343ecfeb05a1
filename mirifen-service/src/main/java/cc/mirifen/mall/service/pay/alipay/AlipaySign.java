/*
 * Checks the signature of an Alipay notification's parameters against the given public key through
 * the SDK's rsaCheckV1.
 */
package cc.mirifen.mall.service.pay.alipay;

import com.alipay.api.AlipayApiException;
import com.alipay.api.internal.util.AlipaySignature;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class AlipaySign {

    public static boolean sign(Map aliPayNotifyEntity, String publicKey, String charSet, String signType){
        //验签
        try {
            return AlipaySignature.rsaCheckV1(aliPayNotifyEntity, publicKey, charSet, signType);
        } catch (AlipayApiException e) {
            // An SDK exception is printed and reported as a failed check, so callers get false
            // both for a bad signature and for an error.
            e.printStackTrace();
            return false;
        }
    }
}
