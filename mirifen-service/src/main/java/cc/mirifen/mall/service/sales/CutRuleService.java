/*
 * Spring-managed service for CutRuleEntity records; with no methods of its own, it relies on
 * BaseService, keyed by Integer ids.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.CutRuleMapper;
import cc.mirifen.mall.entity.sales.CutRuleEntity;
import cc.mirifen.mall.iservice.sales.CutRuleInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CutRuleService extends BaseService<CutRuleEntity, Integer> implements CutRuleInterface {
	/**
	 * The container injects this mapper, matching by field name before type.
	 */
	@Resource
	private CutRuleMapper cutRuleMapper;

}
