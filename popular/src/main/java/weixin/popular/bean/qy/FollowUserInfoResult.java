/*
 * One page of customer details with follow-up info, plus a cursor for fetching the next page.
 */
package weixin.popular.bean.qy;

import java.util.List;

import weixin.popular.bean.BaseResult;

/**
 * 客户详情列表结果
 */
public class FollowUserInfoResult extends BaseResult {

    /**
     * An empty value marks the last page; a non-empty one is the position from which the next
     * query continues.
     */
    private String next_cursor;//分页查询使用的游标，为空时表示在本次查询中已返回全部结果

    /**
     * Package-private, unlike next_cursor; outside the package it is reached through the public
     * getter and setter.
     */
    List<FollowUserInfo> external_contact_list;//客户对象

    public String getNext_cursor() {
        return next_cursor;
    }

    public void setNext_cursor(String next_cursor) {
        this.next_cursor = next_cursor;
    }

    public List<FollowUserInfo> getExternal_contact_list() {
        return external_contact_list;
    }

    public void setExternal_contact_list(List<FollowUserInfo> external_contact_list) {
        this.external_contact_list = external_contact_list;
    }
}
