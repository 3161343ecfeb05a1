/*
 * Spring service for OrgQuestionClassTimeoutEntity with Integer keys that defines no methods of
 * its own; its operations come from BaseService, and OrgQuestionClassTimeoutMapper is injected by
 * name through @Resource.
 */
package cc.mirifen.organization.service;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.dao.OrgQuestionClassTimeoutMapper;
import cc.mirifen.organization.entity.OrgQuestionClassTimeoutEntity;
import cc.mirifen.organization.iservice.OrgQuestionClassTimeoutInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class OrgQuestionClassTimeoutService extends BaseService<OrgQuestionClassTimeoutEntity,Integer> implements OrgQuestionClassTimeoutInterface {
    @Resource
	private OrgQuestionClassTimeoutMapper orgQuestionClassTimeoutMapper;
	
}
