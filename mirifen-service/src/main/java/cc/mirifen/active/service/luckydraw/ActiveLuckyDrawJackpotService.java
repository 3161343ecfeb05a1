/*
 * Registers a Spring service for lucky-draw jackpot entities that takes all its operations from
 * BaseService, typed with the entity and String, and offers them through
 * ActiveLuckyDrawJackpotInterface.
 */
package cc.mirifen.active.service.luckydraw;

import cc.mirifen.active.dao.luckydraw.ActiveLuckyDrawJackpotMapper;
import cc.mirifen.active.entity.luckydraw.ActiveLuckyDrawJackpotEntity;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawJackpotInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ActiveLuckyDrawJackpotService extends BaseService<ActiveLuckyDrawJackpotEntity,String> implements ActiveLuckyDrawJackpotInterface {
    @Resource
    private ActiveLuckyDrawJackpotMapper activeLuckyDrawJackpotMapper;

}
