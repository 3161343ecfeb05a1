/*
 * Service contract for cron records with only the base operations.
 */
package cc.mirifen.scrm.iservice.cron;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.cron.CronEntity;

public interface CronInterface extends BaseInterface<CronEntity, Integer>{
}
