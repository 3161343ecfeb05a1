/*
 * Spring service bean for cron entities, built on BaseService with an Integer key and the cron
 * mapper injected.
 */
package cc.mirifen.scrm.service.cron;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.cron.CronMapper;
import cc.mirifen.scrm.entity.cron.CronEntity;
import cc.mirifen.scrm.iservice.cron.CronInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CronService extends BaseService<CronEntity,Integer> implements CronInterface {
	@Resource
	private CronMapper cronMapper;
	
}
