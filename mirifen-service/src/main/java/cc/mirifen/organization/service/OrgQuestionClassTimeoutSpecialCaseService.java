/*
 * Spring service for timeout special-case rows with Integer keys, built on BaseService, adding a
 * delete of all rows that belong to one timeout id.
 */
package cc.mirifen.organization.service;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.dao.OrgQuestionClassTimeoutSpecialCaseMapper;
import cc.mirifen.organization.entity.OrgQuestionClassTimeoutSpecialCaseEntity;
import cc.mirifen.organization.iservice.OrgQuestionClassTimeoutSpecialCaseInterface;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class OrgQuestionClassTimeoutSpecialCaseService extends BaseService<OrgQuestionClassTimeoutSpecialCaseEntity,Integer> implements OrgQuestionClassTimeoutSpecialCaseInterface {
    @Resource
	private OrgQuestionClassTimeoutSpecialCaseMapper orgQuestionClassTimeoutSpecialCaseMapper;

    @Override
    public void deleteByTimeoutId(Integer timeoutId) {
        OrgQuestionClassTimeoutSpecialCaseEntity param=new OrgQuestionClassTimeoutSpecialCaseEntity();
        param.setTimeoutId(timeoutId);
        // The rows are read first through the inherited getList so that each one's id can be
        // passed to remoteCache before the rows are gone; with no matching rows only the mapper
        // delete runs.
        List<OrgQuestionClassTimeoutSpecialCaseEntity> list= getList(param);
        for(OrgQuestionClassTimeoutSpecialCaseEntity e:list){
            remoteCache(e.getId());
        }
        // The rows themselves are removed in a single mapper call after the per-row loop.
        orgQuestionClassTimeoutSpecialCaseMapper.deleteByTimeoutId(timeoutId);
    }
}
