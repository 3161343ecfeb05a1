/*
 * Exposes customer and user tagging as REST endpoints. Calls keyed by customer id or phone go to
 * CustomerTagInterface, and calls keyed by user, user contact or a request body go to
 * CorpTagInterface. The service results are not inspected: each delegating endpoint returns
 * success with an empty string, so success only means the call returned without throwing.
 */
package cc.mirifen.api;

import cc.mirifen.cms.api.CorpTagApi;
import cc.mirifen.cms.dto.TagOfCustomerDo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.qiyeweixin.iservice.tag.CorpTagInterface;
import cc.mirifen.qiyeweixin.iservice.tag.CustomerTagInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CorpTagApiImpl extends BaseService implements CorpTagApi {
    @Autowired
    CustomerTagInterface customerTagService;
    @Autowired
    CorpTagInterface corpTagService;

    @Override
    public BaseJsonVo<String> markTag(String customerId, int tagId, String date) {
        customerTagService.markTag(customerId, tagId, date);
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo<String> markTagByUserContactId(Integer userContactId) {
        corpTagService.markTag(userContactId);
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo<String> markTagByPhone(String phone, int tagId) {
        customerTagService.markTagByPhone(phone, tagId);
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo<String> removeTag(String customerId, int tagId) {
        customerTagService.removeUserTag(customerId,tagId);
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo<String> removeTagByUser(Integer userId, int tagId) {
        corpTagService.removeTag(userId,tagId);
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo<String> markProvinceTag(String customerId, String date) {
        return null;
    }

    @Override
    public BaseJsonVo<String> markTagByUserAndTagRule2(String date, Integer userId, Integer tagId) {
        // This selects the corpTagService.markTag overload that takes a date, a user id and a
        // single tag id. The other overloads take a contact id, a DTO or a tag-id array.
        corpTagService.markTag(date,userId,tagId);
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo<String> markTagByUser(@RequestBody TagOfCustomerDo tagOfCustomerDo) {
        corpTagService.markTag(tagOfCustomerDo);
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo<String> markTagByUser2(String date, Integer userId, Integer[] tagIdList) {
        // Passes the whole tag-id array in one call instead of looping here per tag.
        corpTagService.markTag(date,userId,tagIdList);
        return BaseJsonVo.success("");
    }
}
