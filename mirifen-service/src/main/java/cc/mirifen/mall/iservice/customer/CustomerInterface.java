/*
 * Declares customer operations: lookups by id, sign, open id, mobile and id lists, registration
 * and login from WeChat or by mobile, subscribe and unsubscribe handling, mobile binding, password
 * checks and cache removal. Several of the account-creating and binding methods declare
 * IOException, and most results come back as BaseJsonVo.
 */
package cc.mirifen.mall.iservice.customer;

import cc.mirifen.common.enums.customer.PasswordTypeEnum;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.customer.CustomerOpenidEntity;
import cc.mirifen.mall.entity.customer.SubscribeVo;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

import weixin.popular.bean.user.User;

public interface CustomerInterface {

    void saveCustomerSource();

    /**
     * Returns a boxed Integer, so a null result must be checked before unboxing it.
     */
    Integer getUserSubscribe(String openId, Integer type);

    CustomerEntity getCustomer(String customerId);

    CustomerEntity getCustomerBySign(String sign);

    CustomerEntity getCustomerByOpenId(String openId);

    CustomerOpenidEntity getCustomerOpenid(String openId);

    List<CustomerOpenidEntity> getCustomerOpenidList(String customerId);

    /**
     * type is a primitive int here, while getUserSubscribe takes its type as a boxed Integer.
     */
    CustomerEntity getCustomerByMobile(String mobile, int type);

    CustomerDetailVo getCustomerDetail(String customerId, int type);

    CustomerDetailVo getCustomerDetailBySign(String sign, int type);

    CustomerDetailVo getCustomerDetailByOpenid(String openid, int type);

    CustomerDetailVo getCustomerDetailByOpenid(String openid);

    /**
     * The first two addCustomer4Wechat overloads take the weixin-popular User bean. The third
     * takes only openId and unionId.
     */
    BaseJsonVo addCustomer4Wechat(int type, String openId, String sign, String pic, String mobile, User user, String customerId, String hashCode) throws IOException;

    /**
     * Takes customerSource and unionId in the two places where the first addCustomer4Wechat
     * overload takes customerId and hashCode.
     */
    BaseJsonVo addCustomer4Wechat_new(int type, String openId, String sign, String pic, String mobile, User user, String customerSource, String unionId) throws IOException;

    BaseJsonVo addCustomer4Wechat(int type, String openId, String unionId) throws IOException;

    /**
     * minilogin has the same three parameters as the short addCustomer4Wechat overload and also
     * declares IOException.
     */
    BaseJsonVo minilogin(int type, String openId, String unionId) throws IOException;

    BaseJsonVo saveCustomerInfo(int type, User user, CustomerDetailVo customer);

    /**
     * Same as the other saveCustomerInfo but without the weixin-popular User bean.
     */
    BaseJsonVo saveCustomerInfo(int type, CustomerDetailVo customer);

    BaseJsonVo subscribe(SubscribeVo subscribe) throws IOException;

    BaseJsonVo unSubscribe(SubscribeVo subscribe);

    BaseJsonVo addCustomer4Mobile(int type, String sign, String mobile, String remark) throws IOException;

    /**
     * The two bindMobile overloads take mobile and customerId in opposite orders. Both are
     * Strings, so swapped arguments still compile.
     */
    BaseJsonVo bindMobile(String customerId, String mobile, String unionId) throws IOException;

    /**
     * 绑定手机号并记录用户来源
     */
    BaseJsonVo bindMobile(String mobile, String customerId, String safeQuestion, Integer customerFrom) throws IOException;

    /**
     * Unlike both bindMobile overloads, saveMobile declares no IOException.
     */
    BaseJsonVo saveMobile(String cstomerId, String mobile);

    /**
     * 用户手机号状态(UserInfoStatusEnum)
     */
    int getUserMobileStatus(CustomerDetailVo customer);

    /**
     * Both password methods declare the checked java.security exceptions InvalidKeySpecException
     * and NoSuchAlgorithmException, which callers must handle.
     */
    BaseJsonVo validatePassword(String customerId, String password, PasswordTypeEnum type) throws InvalidKeySpecException, NoSuchAlgorithmException;

    BaseJsonVo updatePassword(String customerId, String password, PasswordTypeEnum type) throws InvalidKeySpecException, NoSuchAlgorithmException;


    void test();

    /**
     * removeCache is overloaded to take either the entity or a customerId String.
     */
    void removeCache(CustomerEntity po);

    void updateCustomerEntitySelective(CustomerEntity u);

    /**
     * This lookup and getCustomerBySignIds both take a List of Strings, one holding customer ids
     * and the other sign ids.
     */
    List<CustomerEntity> getCustomerByCustomerIds(List<String> customerIds);

    List<CustomerEntity> getCustomerBySignIds(List<String> signIds);

    /**
     * This takes open ids as a List, while batchGetUsers takes them as a single String.
     */
    List<CustomerDetailVo> getCustomerDetailByOpenIds(List<String> openId, int type);

    /**
     * Same List parameter as the overload above but without the int type.
     */
    List<CustomerDetailVo> getCustomerDetailByOpenIds(List<String> openIds);

    /**
     * Returns void despite the get prefix, so any count it obtains is not handed back to the
     * caller.
     */
    void getWeixinFollowerCount();

    void removeCache(String customerId);

    BaseJsonVo batchGetUsers(int type, String openIds);

    /**
     * Takes a list of weixin-popular User beans and may throw IOException.
     */
    BaseJsonVo batchUPdateUser(String customerId, List<User> users) throws IOException;

    /**
     * 获取企业微信联系人
     *
     * @param customerId
     * @return
     */
    String getQiyeweixinContactor(String customerId);

    BaseJsonVo updateMobileByLogiscMessage(String customer, String mobile, String sendOutOrder);
}
