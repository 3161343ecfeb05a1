/*
 * Spring service bean for echelon log entities, built on BaseService with an Integer key and the
 * log mapper injected.
 */
package cc.mirifen.scrm.service.echelon;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.echelon.EchelonLogMapper;
import cc.mirifen.scrm.entity.echelon.EchelonLogEntity;
import cc.mirifen.scrm.iservice.echelon.EchelonLogInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class EchelonLogService extends BaseService<EchelonLogEntity,Integer> implements EchelonLogInterface {
	@Resource
	private EchelonLogMapper echelonLogMapper;
	
}
