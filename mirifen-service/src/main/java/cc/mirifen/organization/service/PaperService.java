/*
 * Serves paper records keyed by a String id; every operation comes from BaseService, since this
 * class declares no methods of its own.
 */
package cc.mirifen.organization.service;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.dao.PaperMapper;
import cc.mirifen.organization.entity.PaperEntity;
import cc.mirifen.organization.iservice.PaperInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PaperService extends BaseService<PaperEntity,String> implements PaperInterface {

    @Resource
    private PaperMapper paperMapper;
}
