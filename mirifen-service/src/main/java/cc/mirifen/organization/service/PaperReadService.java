/*
 * Records that a user has read a paper, reusing any existing read record for the same user and
 * paper. savePaperRead looks that record up through the inherited getSingle. If none is found it
 * builds a new one from the paper's fields; otherwise it only refreshes the update time. It then
 * persists the record with the inherited insertOrUpdate.
 */
package cc.mirifen.organization.service;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.dao.PaperReadMapper;
import cc.mirifen.organization.entity.PaperEntity;
import cc.mirifen.organization.entity.PaperReadEntity;
import cc.mirifen.organization.iservice.PaperReadInterface;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PaperReadService extends BaseService<PaperReadEntity, Integer> implements PaperReadInterface {
    @Resource
    private PaperReadMapper paperReadMapper;

    @Override
    public BaseJsonVo savePaperRead(String userId, PaperEntity paperEntity) {
        // Comparing from the constant side means a null status is not treated as zero, so only
        // status 0 returns an error and a paper with no status still gets its read recorded.
        if (Integer.valueOf(0).equals(paperEntity.getStatus())) {
            return BaseJsonVo.error("没有保存的报告，不记录阅读");
        }
        PaperReadEntity search = new PaperReadEntity();
        search.setUserId(userId);
        search.setPaperId(paperEntity.getId());
        PaperReadEntity readEntity = this.getSingle(search, 0L);
        if (readEntity == null) {
            // A new record copies the paper's owner and question class, so later queries can use
            // them without loading the paper; both timestamps start at the current time.
            readEntity = new PaperReadEntity();
            readEntity.setPaperId(paperEntity.getId());
            readEntity.setCreateTime(new Date());
            readEntity.setPaperUserId(paperEntity.getUserId());
            readEntity.setQuestionClassId(paperEntity.getQuestionClassId());
            readEntity.setUpdateTime(new Date());
            readEntity.setUserId(userId);
        } else {
            // An existing record keeps its creation time and only the update time moves, so a
            // repeated read refreshes the record instead of adding another.
            readEntity.setUpdateTime(new Date());
        }
        this.insertOrUpdate(readEntity);
        return BaseJsonVo.success("保存成功");
    }
}
