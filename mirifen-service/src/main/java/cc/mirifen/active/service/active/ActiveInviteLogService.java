/*
 * Records invite log rows off the caller's thread. A single entity goes through Spring's
 * asynchronous proxy, while a list is handed to a one-thread pool created for that call. Both
 * paths end in the injected mapper's inserts.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActiveInviteLogMapper;
import cc.mirifen.active.entity.active.ActiveInviteLogEntity;
import cc.mirifen.active.iservice.active.ActiveInviteLogInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Resource;

import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class ActiveInviteLogService extends BaseService<ActiveInviteLogEntity, Integer> implements ActiveInviteLogInterface {

    @Resource
    private ActiveInviteLogMapper activeInviteLogMapper;


    @Override
    @Async
    public void saveInviteLog(ActiveInviteLogEntity activeInviteLogEntity) {
        activeInviteLogMapper.insert(activeInviteLogEntity);
    }

    @Override
    public void batchSaveInviteLog(List<ActiveInviteLogEntity> list){
        // A new pool is made for each call and shut down in finally. Shutdown still lets the
        // queued batch insert finish. An exception thrown inside run surfaces on the pool thread,
        // not in this catch.
        ExecutorService pool = Executors.newFixedThreadPool(1);
        try {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    activeInviteLogMapper.batchInsert(list);
                }
            });
        }catch (Exception ex) {
            logger.error("记录邀请日志异常",ex);
        } finally {
            pool.shutdown();
        }
    }
}
