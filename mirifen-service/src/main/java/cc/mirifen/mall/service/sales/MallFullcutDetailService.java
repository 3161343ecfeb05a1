/*
 * Looks up the detail rows of one fullcut by building an entity that carries only the fullcut id
 * and handing it to the mapper. The mapper then either fetches the matching list or returns a
 * count for an existence test.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallFullcutDetailMapper;
import cc.mirifen.mall.entity.sales.MallFullcutDetailEntity;
import cc.mirifen.mall.iservice.sales.MallFullcutDetailInterface;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallFullcutDetailService extends BaseService implements MallFullcutDetailInterface {
    @Autowired
    private MallFullcutDetailMapper fullcutDetailMapper;

    @Override
    public List<MallFullcutDetailEntity> getFullcutDetails(String fullcutId) {
		// A fresh entity has no other field set, so the only value passed to the mapper is the
		// fullcut id.
		MallFullcutDetailEntity fullcutDetailEntity = new MallFullcutDetailEntity();
		fullcutDetailEntity.setFullCutId(fullcutId);
		List<MallFullcutDetailEntity> fullcutDetailEntities = fullcutDetailMapper.getList(fullcutDetailEntity);
		return fullcutDetailEntities;
    }

    public boolean isExistsDetail(String fullcutId) {
        MallFullcutDetailEntity fullcutDetailEntity = new MallFullcutDetailEntity();
        fullcutDetailEntity.setFullCutId(fullcutId);
        Integer count = fullcutDetailMapper.existsByEntity(fullcutDetailEntity);
        // Any positive count means at least one detail exists, so 0 gives false and 2 gives true.
        // A null count would throw NullPointerException when it is unboxed.
        return count > 0;
    }
}
