/*
 * Standalone entry point that fills two fields of a payment notify entity, then passes a text and
 * a fixed file path to QrcodeUtils.gen.
 */
package cc.mirifen;

import cc.mirifen.mall.entity.pay.AliPayNotifyEntity;
import cc.mirifen.framework.common.utils.qrcode.QrcodeUtils;

public class main {
    public static void main(String[] args) throws Exception {
        AliPayNotifyEntity payInputEntity = new AliPayNotifyEntity();
        payInputEntity.setAliPayTradeNo("dsfdsafddsafsad");
        payInputEntity.setAppId("6");
        // Any exception from gen ends the program, since main declares throws Exception and
        // catches nothing.
        QrcodeUtils.gen("测试", "D://a.png", 100, 100);
    }
}
