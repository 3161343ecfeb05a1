/*
 * Stores the outcome of an invite send through the mapper. recordFail joins the failed entries
 * into one quoted, comma-separated string, saves it under the bind code and then logs the entries
 * as JSON, while refreshMamaList only hands off to the mapper.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.QyInviteMapper;
import cc.mirifen.active.entity.active.QyInviteEntity;
import cc.mirifen.active.iservice.active.QyInviteInterface;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.core.baseclass.BaseService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class QyInviteService extends BaseService<QyInviteEntity,Integer> implements QyInviteInterface {

    @Resource
    private QyInviteMapper qyInviteMapper;


    @Override
    public void recordFail(String bindcode, String[] fail_list) {
        // builds a quoted, comma-separated list of the failed entries
        StringBuilder sb = new StringBuilder();
        for (String s : fail_list) {
            sb.append("'").append(s).append("',");
        }
        // The substring drops the trailing comma, so ["a","b"] is saved as 'a','b'. An empty array
        // is saved as "" because Math.max keeps the end index at 0.
        qyInviteMapper.updateSendResult(bindcode, sb.substring(0, Math.max(0, sb.length() - 1)));
        logger.info("发送失败："+ JsonUtils.toJson(fail_list,false));
    }

    @Override
    public void refreshMamaList() {
        qyInviteMapper.refreshMamaList();
    }

}
