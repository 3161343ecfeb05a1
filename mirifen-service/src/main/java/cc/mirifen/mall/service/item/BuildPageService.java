/*
 * Spring service bean for BuildPageEntity records with Integer keys. All of its behaviour comes
 * from BaseService, and it holds an injected BuildPageMapper.
 */
package cc.mirifen.mall.service.item;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.item.BuildPageMapper;
import cc.mirifen.mall.entity.item.BuildPageEntity;
import cc.mirifen.mall.iservice.item.BuildPageInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class BuildPageService extends BaseService<BuildPageEntity, Integer> implements BuildPageInterface {
    @Resource
    private BuildPageMapper buildPageMapper;
}
