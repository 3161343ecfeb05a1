/*
 * Declares a Feign client for the tag and user-filter rule endpoints under /groupRule on
 * mirifen-baseservice. Each method becomes one HTTP call, and each result comes back in the shared
 * BaseJsonVo envelope. Arguments travel as query parameters; none of these methods sends a request
 * body. Every method is a POST except deleteRule, which is a GET. Wire names follow the
 * annotations, not the method names: getTagOptionListByTagId sends its value as groupId.
 */
package cc.mirifen.apiinvoke.message;

import cc.mirifen.apiinvoke.config.FeignConfig;
import cc.mirifen.apiinvoke.fallback.message.GroupRuleFallback;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import org.springframework.cloud.netflix.feign.FeignClient;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "mirifen-baseservice",url = "",fallbackFactory = GroupRuleFallback.class,configuration = FeignConfig.class)
public interface GroupRuleInvoke {

    /**
     * 保存的规则值
     * @param key
     * @param value
     * @param tagId
     * @return
     */
    @RequestMapping(value = "/groupRule/saveTagOption",method=RequestMethod.POST)
    BaseJsonVo saveTagOption(
            @RequestParam(value = "key") String key,
            @RequestParam(value = "value") String value,
            @RequestParam(value = "tagId") Integer tagId
    );

    /**
     * 根据标签id获取 标签列表值
     * @param groupId
     * @return
     */
    @RequestMapping(value = "/groupRule/getTagOptionListByTagId",method=RequestMethod.POST)
    BaseJsonVo getTagOptionListByTagId(@RequestParam(value = "groupId") Integer groupId);

    /**
     * 导入标签用户
     * @param groupId
     * @return
     */
    @RequestMapping(value = "/groupRule/importLableUser",method=RequestMethod.POST)
    BaseJsonVo importLableUser(@RequestParam(value = "groupId") Integer groupId);


    /**
     * 根据标签类型获取标签规则
     * @param tagType
     * @return
     */
    @RequestMapping(value = "/groupRule/getTagTypeRuleListByTagType",method=RequestMethod.POST)
    BaseJsonVo getTagTypeRuleListByTagType(@RequestParam(value = "tagType") Integer tagType);

    /**
     * 获取标签规则
     * @return
     */
    @RequestMapping(value = "/groupRule/getTagTypeRuleList",method=RequestMethod.POST)
    BaseJsonVo getTagTypeRuleList();

    /**
     * 获取标签列表
     * @param pid
     * @return
     */
    @RequestMapping(value = "/groupRule/getTagList",method=RequestMethod.POST)
    BaseJsonVo getTagList(@RequestParam(value = "pid") Integer pid);


    /**
     * 获取用户筛选规则list
     * @param groupId
     * @return
     */
    @RequestMapping(value = "/groupRule/getRuleList",method=RequestMethod.POST)
    BaseJsonVo getRuleList(@RequestParam(value = "groupId") Integer groupId);

    /**
     * 删除组的用户筛选规则
     * @param groupId
     * @return
     */
    @RequestMapping(value = "/groupRule/deleteGroupRule",method=RequestMethod.POST)
    BaseJsonVo deleteGroupRule(@RequestParam(value = "groupId") Integer groupId);

    /**
     * 删除单条规则
     * @param ruleId
     * @return
     */
    @RequestMapping(value = "/groupRule/deleteRule",method=RequestMethod.GET)
    BaseJsonVo deleteRule(@RequestParam(value = "ruleId") int ruleId);
}
