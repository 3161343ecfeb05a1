// Stand-in for the project's wrapper of the enterprise-WeChat chat-archive SDK (会话内容存档,
// com.tencent.wework.Finance). That SDK is a native library that no registry serves, so no chat
// record or media file can be pulled here: each call reports this as its failure, and the callers
// (ChatDataService) log it and stop. It stands in the service module, not stubs/, because it returns
// the project's BaseJsonVo.
package cc.mirifen.qiyeweixin.util;

import cc.mirifen.framework.common.vo.BaseJsonVo;

public class FinanceUtil {
    private static final String NO_SDK = "企业微信会话存档SDK不可用";

    /**
     * 拉取聊天记录：成功时 value 为 {successResult: List<JSONObject>, failedSeq: List<Integer>}
     */
    public static BaseJsonVo getChatData(Integer seq, Integer limit) {
        return BaseJsonVo.error(NO_SDK);
    }

    /**
     * 下载媒体文件：返回本地文件名，失败时返回 "失败：原因"
     */
    public static String pullMediaFiles(String msgid, String msgtype, Integer emotionType, String fileext, String sdkfileid, String mixed) {
        return "失败：" + NO_SDK;
    }
}
