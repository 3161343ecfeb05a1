package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleEntity;

import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @class: DeletedHandle
 * @desc: 删除
 **/

@Component("tag_15")
public class DeletedHandle extends TagRuleBase implements ITagRuleCustomer {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private BIOrderDetailInvoke biOrderDetailInvoke;

    /**
     * Always false; this tag is decided only from the precomputed data.
     */
    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem) {
        return false;
    }

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem, JSONObject jsonObject) {
        if(jsonObject.get("deleteTag") != null){
            String dataValue = jsonObject.getString("deleteTag");
            // Plain substring test on the raw deleteTag text, so any user id contained anywhere in
            // it matches; a null user id throws.
            if(dataValue.contains(user.getQyWeixinUserid())){
                return true;
            }
        }
        return false;
    }

}
