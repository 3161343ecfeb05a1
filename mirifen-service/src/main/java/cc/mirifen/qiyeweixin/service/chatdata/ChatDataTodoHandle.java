package cc.mirifen.qiyeweixin.service.chatdata;

import cc.mirifen.qiyeweixin.iservice.chatdata.ChatDataHandle;

import java.util.Map;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("todo")
public class ChatDataTodoHandle extends ChatDataHandle {
    @Override
    public Map<String, Object> transform(JSONObject chatData) {
        Map<String, Object> map = super.transform(chatData);
        map.put(map.get("msgtype") + "_title",chatData.getJSONObject("todo").getString("title"));
        map.put(map.get("msgtype") + "_content",chatData.getJSONObject("todo").getString("content"));
        return map;
    }
}
