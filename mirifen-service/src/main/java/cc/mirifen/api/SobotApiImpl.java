/*
 * Receives a pushed conversation message, picks out the human-handled conversations and records
 * each one through CustomerUserInterface. Only messages with sys_code "21", type "conversation"
 * and non-null content are read. Each conversation runs in its own try block, so a bad entry is
 * logged and skipped while the rest go on.
 */
package cc.mirifen.api;

import cc.mirifen.cms.api.SobotApi;
import cc.mirifen.cms.dto.SobotMessage;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.iservice.customer.CustomerUserInterface;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SobotApiImpl extends BaseService implements SobotApi {

    @Autowired
    private CustomerUserInterface customerUserInterface;

    @Override
    public BaseJsonVo getMessage(@RequestBody SobotMessage sobotMessage) {
        logger.info("接收参数:{}", sobotMessage);
        try {
            // The constant sits on the left of each equals, so a null sys_code or type just fails
            // the test instead of throwing.
            if ("21".equals(sobotMessage.getSys_code()) && "conversation".equals(sobotMessage.getType()) && sobotMessage.getContent() != null) {
                // Content arrives as a generic object; if it is not a list, the cast throws and
                // the outer catch logs the whole message.
                List<LinkedHashMap<String, Object>> list = (List<LinkedHashMap<String, Object>>) sobotMessage.getContent();
                list.forEach(m -> {
                    try {
                    if ("1".equals(m.get("human_recep_flag").toString())) {//人工接待的会话
                        // A missing key makes toString() throw inside the loop. The catch below
                        // logs that entry, and the remaining conversations in the message are
                        // still processed.
                        if (StringUtils.isNotEmpty(m.get("partnerid").toString()) && StringUtils.isNotEmpty(m.get("staff_emails").toString()) && "1".equals(m.get("source").toString())) {
                            // start_time is read as epoch milliseconds: "1500" parses to 1500 and
                            // becomes a Date 1.5 seconds after the epoch. A non-numeric value
                            // throws NumberFormatException, which the per-entry catch logs.
                            Date startTime = new Date(Long.parseLong(String.valueOf(Long.parseLong(m.get("start_time").toString()))));
                            customerUserInterface.saveCusertomerUserService(m.get("partnerid").toString(), m.get("staff_emails").toString().trim(), startTime, "", m.get("cid").toString());
                        } else {
                            logger.error("数据有误:{}", m.toString());
                        }

                    }
                    } catch (Exception e) {
                        logger.error("处理会话出错:{}", m, e);
                    }

                });


            }
        } catch (Exception e) {
            logger.error("接收消息出错,参数:{}", sobotMessage, e);
        }

        // The reply is success even when parsing or saving failed; failures show only in the log.
        return BaseJsonVo.success("");
    }
}
