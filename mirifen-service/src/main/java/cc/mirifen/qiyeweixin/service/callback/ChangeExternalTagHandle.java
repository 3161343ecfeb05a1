/*
 * Keeps local contact tags in step with tag change callbacks. Create and update both call saveTag
 * with the callback's id, and delete calls deleteTag. Records whose tagtype is anything other than
 * tag, such as groups, are ignored.
 */
package cc.mirifen.qiyeweixin.service.callback;

import cc.mirifen.qiyeweixin.iservice.tag.ContactTagGroupInterface;
import cc.mirifen.qiyeweixin.iservice.tag.ContactTagInterface;

import com.alibaba.fastjson.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
    变更客户联系人标签的回调方法实现类

 */
@Component("change_external_tag")
public class ChangeExternalTagHandle implements ICorpChangeCallBack {
    String CHANGE_TYPE_CONTACT_TAG_CREATE = "create";
    String CHANGE_TYPE_CONTACT_TAG_UPDATE = "update";
    String CHANGE_TYPE_CONTACT_TAG_DELETE = "delete";

    @Autowired
    ContactTagInterface contactTagService;
    @Autowired
    ContactTagGroupInterface contactTagGroupService;

    @Override
    public String callBack(JSONObject jsonObject) {
        JSONObject xmlJsonObject = jsonObject.getJSONObject("xml");
        String changeType = xmlJsonObject.getString("changetype");
        // tagtype is compared as text here, whereas CorpCallBackContext stores it only when it
        // parses as an integer.
        String tagType = xmlJsonObject.getString("tagtype");
        String wxId = xmlJsonObject.getString("id");

        // 只处理标签记录，标签组记录不做处理
        if (CHANGE_TYPE_CONTACT_TAG_CREATE.equals(changeType)) {
            if ("tag".equals(tagType)) {
                contactTagService.saveTag(wxId);
            }
            return "";
        } else if (CHANGE_TYPE_CONTACT_TAG_UPDATE.equals(changeType)) {
            // Update reuses the same saveTag call as create, so one service method handles both
            // new and changed tags.
            if ("tag".equals(tagType)) {
                contactTagService.saveTag(wxId);
            }
            return "";
        } else if (CHANGE_TYPE_CONTACT_TAG_DELETE.equals(changeType)) {
            if ("tag".equals(tagType)) {
                contactTagService.deleteTag(wxId);
            }
            return "";
        }

        // Any other change type falls through with no action; the dispatcher ignores the returned
        // string in every case.
        return "";
    }

}
