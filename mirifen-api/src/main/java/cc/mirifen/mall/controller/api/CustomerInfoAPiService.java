/*
 * Serves member lookups and a few member jobs. Three lookup methods find a CustomerEntity by id,
 * by token through getCustomerBySign, or by openid. All three share one reflective copier that
 * turns the entity into a CustomerInfoDTO by matching getter and setter names. The remaining
 * methods hand the daily VIP level job, the free-product pool and free-item distribution records
 * to the injected member services.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.customer.CustomerFreeEntity;
import cc.mirifen.mall.iservice.customer.CustomerFreeInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardFreeInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;
import cc.mirifen.mallapi.api.CustomerInfoApi;
import cc.mirifen.mallapi.dto.CustomerInfoDTO;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description : 会员信息接口
 */
@RestController
public class CustomerInfoAPiService implements CustomerInfoApi {

    @Autowired
    CustomerInterface customerInterface;
    @Autowired
    MallVipInterface vipInterface;
    @Autowired
    private CustomerFreeInterface customerFreeInterface;
    @Autowired
    private PrepayCardFreeInterface prepayCardFreeInterface;

    /**
     * 根据用户ID获取用户信息
     *
     * @param customerId
     * @return
     */
    @Override
    public BaseJsonVo<CustomerInfoDTO> getCustomerInfoByID(String customerId) {

        // An empty id is rejected before any lookup. An id that matches no customer returns the
        // 不存在的用户 error.
        if(StringUtils.isEmpty(customerId)){
            return BaseJsonVo.error("customerId不能为空");
        }

        //查询出实体
        CustomerEntity customer = customerInterface.getCustomer(customerId);
        if(customer == null){
            return BaseJsonVo.error("不存在的用户");
        }
        //实体转换
        CustomerInfoDTO customerInfoDTO = CustomerEntity2CustomerInfoDTO(customer);
        if(customerInfoDTO == null){
            return BaseJsonVo.error("实体转换失败");
        }

        return BaseJsonVo.success(customerInfoDTO);
    }

    /**
     * 根据token获取用户信息
     *
     * @param token
     * @return
     */
    @Override
    public BaseJsonVo<CustomerInfoDTO> getCustomerInfoByToken(String token) {

        // An empty token is rejected here. The customer is then found by its sign value, not by
        // its id.
        if(StringUtils.isEmpty(token)){
            return BaseJsonVo.error("token不能为空");
        }

        //查询出实体
        CustomerEntity customer = customerInterface.getCustomerBySign(token);
        if(customer == null){
            return BaseJsonVo.error("不存在的用户");
        }
        //实体转换
        CustomerInfoDTO customerInfoDTO = CustomerEntity2CustomerInfoDTO(customer);
        if(customerInfoDTO == null){
            return BaseJsonVo.error("实体转换失败");
        }

        return BaseJsonVo.success(customerInfoDTO);
    }

    /**
     * 根据openid获取用户信息
     *
     * @param openid
     * @return
     */
    @Override
    public BaseJsonVo<CustomerInfoDTO> getCustomerInfoByOpenID(String openid) {

        if(StringUtils.isEmpty(openid)){
            return BaseJsonVo.error("openid不能为空");
        }
        CustomerEntity param = new CustomerEntity();
        param.setChannelCustomerId(openid);

        //查询出实体
        CustomerEntity customer = customerInterface.getCustomerByOpenId(openid);
        if(customer == null){
            return BaseJsonVo.error("不存在的用户");
        }
        //实体转换
        CustomerInfoDTO customerInfoDTO = CustomerEntity2CustomerInfoDTO(customer);
        if(customerInfoDTO == null){
            return BaseJsonVo.error("实体转换失败");
        }

        return BaseJsonVo.success(customerInfoDTO);
    }


    /**
     * 实体转换
     * @param customerEntity
     * @return
     */
    private CustomerInfoDTO CustomerEntity2CustomerInfoDTO(CustomerEntity customerEntity){
        // The DTO is created first, so a null entity yields an empty DTO rather than null.
        CustomerInfoDTO customerInfoDTO = new CustomerInfoDTO();
        if(customerEntity != null){
            //将customerEntity 的value set到customerInfoDTO中
            Method[] methods = CustomerEntity.class.getDeclaredMethods();
            for (Method entityGetDeclaredMethod:methods) {
                if(entityGetDeclaredMethod.getName().startsWith("get")){
                    // For getNickName this builds setNickName. The DTO setter is looked up with
                    // the getter's return type as its only parameter, so a setter that takes a
                    // different type is not found.
                    String setMethod = "set" + entityGetDeclaredMethod.getName().substring(3);
                    try {
                        // getDeclaredMethod searches only CustomerInfoDTO's own methods. A missing
                        // setter, or a private getter or setter that cannot be invoked without
                        // setAccessible, throws here. The stack trace is printed, that property
                        // stays unset, and the loop continues with the next getter.
                        Method dtoSetMethod = CustomerInfoDTO.class.getDeclaredMethod(setMethod,entityGetDeclaredMethod.getReturnType());
                        dtoSetMethod.invoke(customerInfoDTO,entityGetDeclaredMethod.invoke(customerEntity));
                    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return customerInfoDTO;
    }

    @Override
    public BaseJsonVo levelUpEverydayJob(){
        return vipInterface.rebuildVipLevelEveryday();
    }

    @Override
    public BaseJsonVo addFreeProductToPool(String customerFrees) {
        // The empty entity is replaced by the parsed JSON. If parsing throws, an error result is
        // returned and the pool service is never called.
        CustomerFreeEntity add = new CustomerFreeEntity();

        try {
            add = JsonUtils.fromJson(customerFrees, CustomerFreeEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            return BaseJsonVo.error("customerFrees解析失败");
        }
        return customerFreeInterface.addFreeProductToPool(add,null);
    }

    @Override
    public BaseJsonVo recordFreeAndDistribution(String orderMainNo, String qiyeWexinUserid, String customerId) {
        return customerFreeInterface.recordFreeAndDistribution(orderMainNo,qiyeWexinUserid,customerId);
    }
}
