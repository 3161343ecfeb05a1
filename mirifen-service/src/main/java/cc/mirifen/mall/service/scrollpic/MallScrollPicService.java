/*
 * Spring service that loads one scroll-picture record by its integer id through the mapper's
 * primary-key lookup.
 */
package cc.mirifen.mall.service.scrollpic;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.scrollpic.MallScrollPicMapper;
import cc.mirifen.mall.entity.scrollpic.MallScrollPicEntity;
import cc.mirifen.mall.iservice.scrollpic.MallScrollPicInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallScrollPicService extends BaseService implements MallScrollPicInterface {
    @Autowired
    private MallScrollPicMapper mallScrollPicMapper;

    @Override
    public MallScrollPicEntity getMallScrollPic(int scrollId) {
        // No existence check is made here; whatever the lookup yields for an unknown id reaches
        // the caller unchanged.
        return mallScrollPicMapper.selectByPrimaryKey(scrollId);
    }

}
