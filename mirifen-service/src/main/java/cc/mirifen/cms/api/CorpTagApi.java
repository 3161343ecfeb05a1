/*
 * Declares the cms tagging endpoints under /corpTag. They add or remove a tag keyed by customer
 * id, user contact id, phone or user id, mark a province tag, and tag a user with a date by tag
 * rule, by request body or by a list of tag ids. Each returns BaseJsonVo<String>.
 */
package cc.mirifen.cms.api;

import cc.mirifen.cms.dto.TagOfCustomerDo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 企业微信打标签接口 (called by CorpTagInvoke and MarkTagInvoke)
 */
@RequestMapping("/corpTag")
public interface CorpTagApi {

    /**
     * tagId is a primitive int, so the parameter must be present and numeric. date travels as a
     * String, and no format is enforced here.
     */
    @RequestMapping("/markTag")
    BaseJsonVo<String> markTag(@RequestParam("customerId") String customerId, @RequestParam("tagId") int tagId,
                               @RequestParam("date") String date);

    /**
     * Takes only userContactId; no tag id is passed with this call.
     */
    @RequestMapping("/markTagByUserContactId")
    BaseJsonVo<String> markTagByUserContactId(@RequestParam("userContactId") Integer userContactId);

    @RequestMapping("/markTagByPhone")
    BaseJsonVo<String> markTagByPhone(@RequestParam("phone") String phone, @RequestParam("tagId") int tagId);

    @RequestMapping("/removeTag")
    BaseJsonVo<String> removeTag(@RequestParam("customerId") String customerId, @RequestParam("tagId") int tagId);

    /**
     * Keys by Integer userId, while removeTag keys by String customerId, so the two identify the
     * customer differently.
     */
    @RequestMapping("/removeTagByUser")
    BaseJsonVo<String> removeTagByUser(@RequestParam("userId") Integer userId, @RequestParam("tagId") int tagId);

    @RequestMapping("/markProvinceTag")
    BaseJsonVo<String> markProvinceTag(@RequestParam("customerId") String customerId, @RequestParam("date") String date);

    @RequestMapping("/markTagByUserAndTagRule2")
    BaseJsonVo<String> markTagByUserAndTagRule2(@RequestParam("date") String date, @RequestParam("userId") Integer userId,
                                                @RequestParam("tagId") Integer tagId);

    /**
     * The only tagging endpoint that takes a request body instead of parameters.
     */
    @RequestMapping("/markTagByUser")
    BaseJsonVo<String> markTagByUser(@RequestBody TagOfCustomerDo tagOfCustomerDo);

    /**
     * tagIdList is an Integer array sent as a request parameter, which tags one user with several
     * tags in a single call.
     */
    @RequestMapping("/markTagByUser2")
    BaseJsonVo<String> markTagByUser2(@RequestParam("date") String date, @RequestParam("userId") Integer userId,
                                      @RequestParam("tagIdList") Integer[] tagIdList);
}
