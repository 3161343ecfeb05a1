/*
 * Declares how per-customer QR codes are looked up, generated, pushed to a customer by message and
 * deleted, alongside fund and prize queries. Several overloads reach a code from different keys:
 * customer detail, customer id or open id. Each key is combined with an app id, and some overloads
 * also take a link type.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.tempCode.CustomerQrcodeEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.version.VersionDetailEntity;

/**
 * 顾客临时二维码接口
 */
public interface CustomerQrcodeInterface {

    /**
     * 获取顾客资金信息
     *
     * @param customerId
     * @param type
     * @return
     */
    BaseJsonVo getFunds(String customerId, String type);

    /**
     * Takes an Integer customerType and a shardingCode, like getSaleQrcodeVo below.
     */
    BaseJsonVo prize(String customerId, Integer customerType, String shardingCode);

    /**
     * 获取分享二维码
     * @param customerId
     * @param customerType
     * @param shardingCode
     * @return
     */
    BaseJsonVo getSaleQrcodeVo(String customerId, Integer customerType, String shardingCode);

    /**
     * 用于分享上线
     * @param customerDetailVo
     * @param bindCode
     * @param appId
     * @param linkType
     * @return
     */
    CustomerQrcodeEntity getCustomerQrcode(CustomerDetailVo customerDetailVo, String bindCode, String appId, Integer linkType);

    /**
     * These getCustomerQrcode overloads differ only in which key and app id locate the code.
     */
    CustomerQrcodeEntity getCustomerQrcode(String customerId, String appId, Integer linkType);

    CustomerQrcodeEntity getCustomerQrcode(CustomerDetailVo customerDetail, String appId);

    CustomerQrcodeEntity getCustomerQrcode(String openId, String appId);

    /**
     * Resolves an Integer activity type from customer id, open id and link type.
     */
    Integer getActiveType(String customerId, String openId,Integer linkType);

    /**
     * 向顾客推送一条采购二维码
     *
     * @param customerQrcode
     */
    BaseJsonVo pushMessage(CustomerQrcodeEntity customerQrcode, String openId);

    /**
     * 按模板推送定制消息
     * @param customerQrcode
     * @param openId
     * @param templateId
     */
    void pushMessage(CustomerQrcodeEntity customerQrcode, String openId, String templateId);

    /**
     * 向顾客推送一条采购二维码
     * @param customerDetailVo
     * @param shardingCode
     * @return
     */
    BaseJsonVo pushMessage(CustomerDetailVo customerDetailVo, String shardingCode, Integer linkType);

    /**
     * 向顾客推送一条采购二维码
     * @param openId
     * @param wmMatchbindcode
     * @param linkType
     * @return
     */
    BaseJsonVo pushMessage(String openId, String wmMatchbindcode, Integer linkType);

    /**
     * Builds a purchase-link message text from a customer code, version detail, bound activity
     * code and customer.
     */
    String getBuyLinkMessage(CustomerQrcodeEntity qrcode, VersionDetailEntity version, ActiveQrcodeEntity bindQrcode, CustomerEntity customerEntity);

    CustomerQrcodeEntity getCustomerQrcode(CustomerQrcodeEntity qrcodeEntity);

    /**
     * Each generateQrcode overload takes an int width and height. The others pass the code's
     * fields separately, and the longest one adds customerName and couponType.
     */
    CustomerQrcodeEntity generateQrcode(CustomerQrcodeEntity customerQrcodeEntity, int width, int height);

    CustomerQrcodeEntity generateQrcode(String customerId, String bindCode, String customerPhone, Integer linkType, int width, int height);

    CustomerQrcodeEntity generateQrcode(String customerId, String bindCode, String openId, String customerPhone, Integer linkType, int width, int height, String customerName, String couponType);

    CustomerQrcodeEntity generateQrcode(String customerId, String bindCode, String openId, String customerPhone, Integer linkType, int width, int height);

    /**
     * Takes an int customer type, while most methods here take an Integer.
     */
    CustomerQrcodeEntity getCustomerQrcode4notUsed(int customerType);

    /**
     * Deletes by int id and reports the outcome as a boolean.
     */
    boolean deleteCustomerQrcodeById(int id);
}
