/*
 * Records which staff user handled a customer's chat session. The method looks the customer up by
 * openId, takes a user id from the email when none is passed, skips sessions whose cid is already
 * stored, and then inserts one CustomerUserEntity through the inherited insert.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.CustomerUserMapper;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerUserEntity;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.customer.CustomerUserInterface;
import cc.mirifen.mall.iservice.user.SysUserInterface;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerUserService extends BaseService<CustomerUserEntity, Integer> implements CustomerUserInterface {

    @Resource
    private CustomerUserMapper customerUserMapper;

    @Autowired
    private CustomerInterface customerService;

    @Autowired
    private SysUserInterface userInterface;

    @Override
    public BaseJsonVo saveCusertomerUserService(String openId, String email, Date startTime, String userId, String cid) {
        // A missing customer is not reported as a failure: the caller gets a success result with
        // an empty message, and nothing is saved.
        CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(openId);
        if (customerDetailVo == null) {
            logger.error("用户信息不存在,openId={}", openId);
            return BaseJsonVo.success("");
        }
        // A userId passed in is kept as it is. Only an empty one triggers the lookup by email, and
        // an unknown email still saves the row with an empty userId.
        if (StringUtils.isEmpty(userId)) {
            //根据邮箱查询用户
            MallUserEntity userEntity = userInterface.getSysUser4name(email);
            if (userEntity == null) {
                logger.error("客服邮箱和用户名不对应,客服邮箱:{}", email);
                userId = "";
            } else {
                userId = userEntity.getUserId();
            }
        }

        // The duplicate check runs only for a non-empty cid, so a null or empty cid is inserted
        // every time.
        if (StringUtils.isNotEmpty(cid)) {
            CustomerUserEntity param = new CustomerUserEntity();
            param.setCid(cid);

            CustomerUserEntity result = getSingle(param);
            if(result != null){
                logger.error("会话记录:{}已存在，不要重复保存", cid);
                return BaseJsonVo.success("");
            }
        }

        CustomerUserEntity customerUserEntity = new CustomerUserEntity();
        customerUserEntity.setCustomerId(customerDetailVo.getCustomerId());
        customerUserEntity.setUserId(userId);
        customerUserEntity.setUserName(email);
        customerUserEntity.setCreateTime(startTime);
        customerUserEntity.setCid(cid);
        // Success or error depends on insert reporting more than zero affected rows.
        return insert(customerUserEntity) > 0 ? BaseJsonVo.success("保存成功") : BaseJsonVo.error("保存失败");
    }
}
