/*
 * Spring service for PaperAnswerEntity that, unlike the Integer-keyed services beside it, uses
 * String keys; BaseService supplies all its operations.
 */
package cc.mirifen.organization.service;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.dao.PaperAnswerMapper;
import cc.mirifen.organization.entity.PaperAnswerEntity;
import cc.mirifen.organization.iservice.PaperAnswerInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PaperAnswerService extends BaseService<PaperAnswerEntity,String> implements PaperAnswerInterface {
    @Resource
	private PaperAnswerMapper paperAnswerMapper;
	
}
