/*
 * Spring service for MiniSchemeEntity records keyed by Integer, adding no methods of its own
 * beyond what BaseService provides.
 */
package cc.mirifen.mall.service.minischeme;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.minischeme.MiniSchemeMapper;
import cc.mirifen.mall.entity.minischeme.MiniSchemeEntity;
import cc.mirifen.mall.iservice.minischeme.MiniSchemeInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MiniSchemeService extends BaseService<MiniSchemeEntity, Integer> implements MiniSchemeInterface {
    @Resource
    private MiniSchemeMapper miniSchemeMapper;


}
