/*
 * Spring service for MallDepartmentEntity records keyed by Integer ids; it declares no methods, so
 * every operation it offers is inherited from BaseService.
 */
package cc.mirifen.mall.service.user;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.user.MallDepartmentMapper;
import cc.mirifen.mall.entity.user.MallDepartmentEntity;
import cc.mirifen.mall.iservice.user.SysDepartmentInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SysDepartmentService extends BaseService<MallDepartmentEntity,Integer> implements SysDepartmentInterface {

    @Resource
    private MallDepartmentMapper mallDepartmentMapper;
}
