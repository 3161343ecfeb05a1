/*
 * Spring service for DetailOrderEntity records with String keys; every operation it offers is
 * inherited from BaseService, typed by those two parameters.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.DetailOrderMapper;
import cc.mirifen.mall.entity.trade.DetailOrderEntity;
import cc.mirifen.mall.iservice.trade.DetailOrderInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DetailOrderService extends BaseService<DetailOrderEntity,String> implements DetailOrderInterface {


    @Resource
    private DetailOrderMapper detailOrderMapper;
}
