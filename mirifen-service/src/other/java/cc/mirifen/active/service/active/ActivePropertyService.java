/*
 * Saves and reads property rows tied to an activity's bind code, using the mapper directly or the
 * generic insert and delete inherited from BaseService. Saving takes either a URL-encoded JSON
 * list, split into inserts and updates, or one entity, upserted by bind code and property key.
 * Reads are a paged list, a single match and picture lists handed to ActivePropertyContext, while
 * copying clones every row of one bind code under another.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActivePropertyMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.entity.active.ActivePropertyQueryVo;
import cc.mirifen.active.iservice.active.ActivePropertyInterface;
import cc.mirifen.active.service.property.ActivePropertyContext;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ActivePropertyService extends BaseService<ActivePropertyEntity, Integer> implements ActivePropertyInterface {

    @Resource
    private ActivePropertyMapper activePropertyMapper;
    @Autowired
    private ActivePropertyContext activePropertyContext;

    @Override
    public BaseJsonVo saveReunionActiveProperty(String itemList, Integer platformGroupId) throws UnsupportedEncodingException {
        // The list arrives URL-encoded, so it is decoded as UTF-8 before the JSON parse.
        String items = URLDecoder.decode(itemList, "UTF-8");
        // A lone object is wrapped so the array parser accepts it, e.g. {"propertyKey":"a"}
        // becomes [{"propertyKey":"a"}].
        if (!items.startsWith("["))
            items = "[" + items + "]";
        List<ActivePropertyEntity> list = JsonUtils.getListByArray(ActivePropertyEntity.class, items);
        if (list == null || list.isEmpty())
            return BaseJsonVo.error("保存数据为空");
        List<ActivePropertyEntity> addList = new ArrayList<>();
        List<ActivePropertyEntity> updateList = new ArrayList<>();
        for (ActivePropertyEntity activePropertyEntity : list) {
            activePropertyEntity.setStatus(1);
            activePropertyEntity.setPlatformGroupId(platformGroupId);
            logger.info("图片属性:{}",JsonUtils.toJson(activePropertyEntity,false));
            // A null or zero id marks a new row; any other id is sent to the batch update.
            if (activePropertyEntity.getPropertyId() == null || activePropertyEntity.getPropertyId() == 0)
                addList.add(activePropertyEntity);
            else
                updateList.add(activePropertyEntity);
        }
        // Starts true so that when one list is empty only the other batch decides the result.
        boolean ok = true;
        if (!addList.isEmpty())
            ok = activePropertyMapper.batchInsert(addList) > 0;
        // The update batch runs even if the insert batch failed; ok ends true only if every batch
        // that ran affected at least one row.
        if (!updateList.isEmpty())
            ok = activePropertyMapper.batchUpdate(updateList) > 0 && ok;
        return ok ? BaseJsonVo.success("") : BaseJsonVo.error("保存失败请稍候重试");
    }

    @Override
    public BaseJsonVo saveActiveProperty(ActivePropertyEntity activePropertyEntity) {
        logger.info(activePropertyEntity.toString());
        if (StringUtils.isEmpty(activePropertyEntity.getBindCode()))
            return BaseJsonVo.error("活动bindCode为空");

        // The lookup uses only bind code and property key, so an existing row's id replaces any id
        // the caller sent and the save updates that row instead of adding a duplicate.
        ActivePropertyEntity search = new ActivePropertyEntity();
        search.setBindCode(activePropertyEntity.getBindCode());
        search.setPropertyKey(activePropertyEntity.getPropertyKey());
        search = activePropertyMapper.getSingle(search);
        if (search != null) {
            activePropertyEntity.setPropertyId(search.getPropertyId());
        }
        // With no stored match, a caller-supplied id still takes the update path, and the save
        // fails if that id affects no row.
        if (activePropertyEntity.getPropertyId() == null) {
            return insert(activePropertyEntity) > 0 ? BaseJsonVo.success("保存成功") : BaseJsonVo.error("保存失败,请稍后重试");
        } else {
            return activePropertyMapper.updateByPrimaryKeySelective(activePropertyEntity) > 0 ? BaseJsonVo.success("保存成功") : BaseJsonVo.error("保存失败,请稍后重试");
        }
    }

    @Override
    public BaseJsonVo deleteActiveProperty(ActivePropertyEntity activePropertyEntity) {
        if (activePropertyEntity == null) {
            return BaseJsonVo.error("对象为空");
        }
        if (activePropertyEntity.getPropertyId() == null) {
            return BaseJsonVo.error("对象主键为空");
        }
        // Success needs at least one deleted row; an id that matches nothing returns the error.
        int i = deleteByPrimaryKey(activePropertyEntity.getPropertyId());
        if (i >= 1) {
            return BaseJsonVo.success("删除成功");
        } else {
            return BaseJsonVo.error("删除失败");
        }
    }

    @Override
    public BaseJsonVo getPicPropertyList(ActivePropertyQueryVo activePropertyQueryVo) {
        return activePropertyContext.getPicPropertyList(activePropertyQueryVo);
    }

    @Override
    public PageInfo<ActivePropertyEntity> getActivePropertyList(ActivePropertyQueryVo activePropertyQueryVo) {
        logger.info("活动属性查询参数:{}", activePropertyQueryVo.toString());
        ActivePropertyEntity query = new ActivePropertyEntity();
        BeanUtils.copyProperties(activePropertyQueryVo, query);
        // PageHelper pages only the next query on this thread, so getList must follow directly;
        // its return value is ignored because the page object collects the rows and totals.
        Page<ActivePropertyEntity> page = PageHelper.startPage(activePropertyQueryVo.getCurrentPage(), activePropertyQueryVo.getPageSize());
        page.setOrderBy("PROPERTY_ID desc ");
        activePropertyMapper.getList(query);
        PageInfo pg = page.toPageInfo();
        return pg;
    }

    @Override
    public BaseJsonVo getActiveProperty(ActivePropertyQueryVo activePropertyQueryVo) {
        logger.info("活动属性查询参数:{}", activePropertyQueryVo.toString());
        ActivePropertyEntity query = new ActivePropertyEntity();
        BeanUtils.copyProperties(activePropertyQueryVo, query);
        ActivePropertyEntity activePropertyEntity = activePropertyMapper.getSingle(query);
        // No match and a match without an id both return success with an empty string, not an
        // error, so callers must check the data.
        return activePropertyEntity == null || activePropertyEntity.getPropertyId() == null ? BaseJsonVo.success("") : BaseJsonVo.success(activePropertyEntity);
    }

    @Override
    @Transactional
    public BaseJsonVo copyActiveProperty(ActiveEntity sourceAct, String objBindCode) {
        ActivePropertyEntity propertyEntity = new ActivePropertyEntity();
        propertyEntity.setBindCode(sourceAct.getBindCode());
        List<ActivePropertyEntity> lst = activePropertyMapper.getList(propertyEntity);
        // Each row gets the target bind code and a null id so insertSelective creates a new row,
        // and the source rows stay unchanged.
        for (ActivePropertyEntity p : lst) {
            p.setBindCode(objBindCode);
            p.setPropertyId(null);
            // Under @Transactional, a runtime exception from any insert rolls back the copies made
            // earlier in the loop.
            activePropertyMapper.insertSelective(p);
        }
        return BaseJsonVo.success("");
    }


}
