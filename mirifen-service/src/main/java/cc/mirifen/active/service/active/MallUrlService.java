/*
 * Spring service bean for mall URL records keyed by String. It declares no methods and inherits
 * its behaviour from BaseService.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.MallUrlMapper;
import cc.mirifen.active.entity.active.MallUrlEntity;
import cc.mirifen.active.iservice.active.MallUrlInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallUrlService extends BaseService<MallUrlEntity,String> implements MallUrlInterface{
    @Resource
    private MallUrlMapper mallUrlMapper;
}
