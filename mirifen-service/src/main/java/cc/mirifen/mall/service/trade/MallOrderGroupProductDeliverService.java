/*
 * Spring service for MallOrderGroupProductDeliverEntity records with String keys. Every operation
 * it offers is inherited from BaseService, typed by those two parameters, and the matching mapper
 * is injected through @Resource.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallOrderGroupProductDeliverMapper;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductDeliverEntity;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductDeliverInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallOrderGroupProductDeliverService extends BaseService<MallOrderGroupProductDeliverEntity,String> implements MallOrderGroupProductDeliverInterface {


    @Resource
    private MallOrderGroupProductDeliverMapper mallOrderGroupProductDeliverMapper;
}
