/*
 * Spring service for MallUserEntity records keyed by String ids; every operation comes from
 * BaseService, and @Resource injects the mapper by name.
 */
package cc.mirifen.mall.service.user;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.user.MallUserMapper;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.user.MallUserInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallUserService extends BaseService<MallUserEntity,String> implements MallUserInterface {

    @Resource
    private MallUserMapper mallUserMapper;
}
