package cc.mirifen.mallapi.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.CustomerInfoDTO;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 会员信息；由 mall 的 *ApiService 实现，映射的路径供 Feign 客户端（服务 mirifen-mall）调用。
 */
public interface CustomerInfoApi {

    /** 按会员 id 取会员 */
    @RequestMapping(value = "/customerInfoApi/getCustomerInfoByID", method = RequestMethod.POST)
    BaseJsonVo<CustomerInfoDTO> getCustomerInfoByID(@RequestParam("customerId") String customerId);

    /** 按登录 token 取会员 */
    @RequestMapping(value = "/customerInfoApi/getCustomerInfoByToken", method = RequestMethod.POST)
    BaseJsonVo<CustomerInfoDTO> getCustomerInfoByToken(@RequestParam("token") String token);

    /** 按 openid 取会员 */
    @RequestMapping(value = "/customerInfoApi/getCustomerInfoByOpenID", method = RequestMethod.POST)
    BaseJsonVo<CustomerInfoDTO> getCustomerInfoByOpenID(@RequestParam("openid") String openid);

    /** 每日刷新会员等级 */
    @RequestMapping(value = "/customerInfoApi/levelUpEverydayJob", method = RequestMethod.POST)
    BaseJsonVo levelUpEverydayJob();

    /** 把赠品加入会员赠品池 */
    @RequestMapping(value = "/customerInfoApi/addFreeProductToPool", method = RequestMethod.POST)
    BaseJsonVo addFreeProductToPool(@RequestParam("customerFrees") String customerFrees);

    /** 记录订单的赠品和企业微信分销人 */
    @RequestMapping(value = "/customerInfoApi/recordFreeAndDistribution", method = RequestMethod.POST)
    BaseJsonVo recordFreeAndDistribution(@RequestParam("orderMainNo") String orderMainNo, @RequestParam("qiyeWexinUserid") String qiyeWexinUserid, @RequestParam("customerId") String customerId);
}
