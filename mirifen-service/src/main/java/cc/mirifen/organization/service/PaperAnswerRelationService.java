/*
 * Spring service for PaperAnswerRelationEntity with Integer keys that adds nothing of its own;
 * BaseService supplies its operations and @Resource injects the mapper by name.
 */
package cc.mirifen.organization.service;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.dao.PaperAnswerRelationMapper;
import cc.mirifen.organization.entity.PaperAnswerRelationEntity;
import cc.mirifen.organization.iservice.PaperAnswerRelationInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PaperAnswerRelationService extends BaseService<PaperAnswerRelationEntity,Integer> implements PaperAnswerRelationInterface {
    @Resource
	private PaperAnswerRelationMapper paperAnswerRelationMapper;
	
}
