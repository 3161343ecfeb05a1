/*
 * Holds the parsed reply of a paged query for contact-way configurations. The errcode and errmsg
 * come from BaseResult, while nextCursor and the list of ContactWay entries are bound from the
 * next_cursor and contact_way keys by fastjson field annotations.
 */
package weixin.popular.bean.qy.contact;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import weixin.popular.bean.BaseResult;

/**
 * 联系方式配置列表返回结果
 *
 */
public class ContactMeListResult extends BaseResult {

    /**
     * Null when the reply has no next_cursor key; it is kept as an opaque String and never parsed
     * here.
     */
    @JSONField(name = "next_cursor")
    private String nextCursor;//分页查询使用的游标

    /**
     * Bound under the key contact_way even though the accessors are named getContactWay and
     * setContactWay rather than after the field.
     */
    @JSONField(name = "contact_way")
    private List<ContactWay> contactWayList;

    /**
     * 获取 分页查询使用的游标
     *
     * @return 分页查询使用的游标
     */
    public String getNextCursor() {
        return nextCursor;
    }

    /**
     * 设置 分页查询使用的游标
     *
     * @param nextCursor 分页查询使用的游标
     */
    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    /**
     * 获取 联系方式配置列表
     *
     * @return 联系方式配置列表
     */
    public List<ContactWay> getContactWay() {
        return contactWayList;
    }

    /**
     * 设置 联系方式配置列表
     *
     * @param parties 联系方式配置列表
     */
    public void setContactWay(List<ContactWay> parties) {
        this.contactWayList = parties;
    }

    public static class ContactWay {

        private String configId;//联系方式的配置id

        public String getConfigId() {
            return configId;
        }

        public void setConfigId(String configId) {
            this.configId = configId;
        }
    }
}
