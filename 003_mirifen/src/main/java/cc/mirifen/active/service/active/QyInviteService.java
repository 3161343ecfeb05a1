package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.QyInviteMapper;
import cc.mirifen.active.entity.active.QyInviteEntity;
import cc.mirifen.active.iservice.active.QyInviteInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Adds no behaviour of its own; all persistence comes from BaseService with Integer keys.
 */
@Service
public class QyInviteService extends BaseService<QyInviteEntity, Integer> implements QyInviteInterface {
    @Resource
    private QyInviteMapper qyInviteMapper;
}
