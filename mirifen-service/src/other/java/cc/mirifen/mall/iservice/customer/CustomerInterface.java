/*
 * Declares the customer service: paged listing, single and batch lookups by id, sign, mobile or
 * openid, registration from WeChat user data, saving a mobile number, cache removal, follower
 * counting, batch user fetching, a lookup that includes enterprise WeChat data, and account
 * closing. It does not extend BaseInterface, so every operation it offers is declared here.
 */
package cc.mirifen.mall.iservice.customer;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.customer.CustomerListVo;
import cc.mirifen.mall.entity.customer.CustomerOpenidEntity;
import cc.mirifen.mall.entity.customer.CustomerQueryVo;

import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import weixin.popular.bean.user.User;

public interface CustomerInterface {
	
	public PageInfo<CustomerListVo> getCustomerList(CustomerQueryVo queryVo);
	
	public PageInfo<Map<String,String>> getAllNickNameAndOpenId(int wechatId);

	public CustomerEntity getCustomer(String customerId);
	
	public CustomerEntity getCustomerBySign(String sign);
	
	/**
	 * This one-argument form leaves out the Integer type filter that the next overload takes.
	 */
	public List<CustomerOpenidEntity> getCustomerOpenidList(String customerId);
	
	public List<CustomerOpenidEntity> getCustomerOpenidList(String customerId,Integer type);
	
	public CustomerEntity getCustomerByMobile(String mobile,int userType);
	
	public CustomerDetailVo getCustomerDetail(String customerId,int userType);
	
	public CustomerDetailVo getCustomerDetailByOpenid(String openid,int userType);
	
	public CustomerDetailVo getCustomerDetailByOpenid(String openid);
	
	/**
	 * Declares IOException, so callers must handle I/O failure. It takes both loose profile fields
	 * and the weixin-popular User bean.
	 */
	public BaseJsonVo addCustomer4Wechat(int userType,String openid,String nickname,String sex, String headImgUrl,User wechatUser,String unionid, String ip) throws IOException;
	
	public BaseJsonVo saveMobile(String cstomerId,String mobile);
	
	public void test();
	
	/**
	 * removeCache is overloaded on a CustomerEntity or a bare customer id String. A null argument
	 * needs a cast to pick one of them.
	 */
	public void removeCache(CustomerEntity customer);

	public void updateCustomerEntitySelective(CustomerEntity customer);
	
	public List<CustomerEntity> getCustomerByCustomerIds(List<String> customerIds);
	
	public List<CustomerEntity> getCustomerBySignIds(List<String> signList);
	
	public List<CustomerDetailVo> getCustomerDetailByOpenIds(List<String> openIds);
	
	public void removeCache(String customerId);
	
	public void getWeixinFollowerCount();
	
	 /*微信会员属性信息批量获取
	*
	* type 公众号/小程序/客户端
    *
	* openId type 公众号/小程序/客户端 openId
	* 逗号分割
	 */
	public BaseJsonVo batchGetUsers(int type,String openId);
	
	/*获取用户信息 带企业微信
	 * 
	 * 
	 */
	public BaseJsonVo getCustomerInfoWithQw(CustomerQueryVo vo);
	
	/**
	 * Takes the operator as a second String next to the customer id.
	 */
	public BaseJsonVo closeAccount(String customerId,String operater);
}
