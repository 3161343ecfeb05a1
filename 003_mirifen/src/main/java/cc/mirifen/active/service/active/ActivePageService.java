package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActivePageMapper;
import cc.mirifen.active.entity.active.ActivePageEntity;
import cc.mirifen.active.iservice.active.ActivePageInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActivePageService extends BaseService implements ActivePageInterface {

    @Autowired
    private ActivePageMapper activePageMapper;

    /**
     * Cached per activeNo for 300 seconds. A page change can take that long to show through this
     * method.
     */
    @Override
    @ReadThroughSingleCache(namespace = "ActivePageService.getActivePageEntityByActiveNo", expiration = 300)
    public ActivePageEntity getActivePageEntityByActiveNo(@ParameterValueKeyProvider String activeNo) {
        ActivePageEntity activePageEntity = new ActivePageEntity();
        activePageEntity.setActiveNo(activeNo);
        return activePageMapper.getSingle(activePageEntity);
    }
}
