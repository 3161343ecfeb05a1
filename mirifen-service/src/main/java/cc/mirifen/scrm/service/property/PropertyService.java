/*
 * Manages property definitions. It provides an unpaged and a paged listing, both decorated with
 * class and type display names, and a save that keeps property names unique per appId. Deletion is
 * refused while a scene-event-property row still references the property. The paged listing relies
 * on the thread-bound page that PageHelper opens before the mapper query, and it swaps the entity
 * rows for view objects afterwards.
 */
package cc.mirifen.scrm.service.property;

import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.event.EventMapper;
import cc.mirifen.scrm.dao.property.EventPropertyMapper;
import cc.mirifen.scrm.dao.property.PropertyMapper;
import cc.mirifen.scrm.dao.scene.SceneEventPropertyMapper;
import cc.mirifen.scrm.entity.property.PropertyClassEnum;
import cc.mirifen.scrm.entity.property.PropertyEntity;
import cc.mirifen.scrm.entity.property.PropertyQueryVo;
import cc.mirifen.scrm.entity.property.PropertyTypeEnum;
import cc.mirifen.scrm.entity.property.PropertyVo;
import cc.mirifen.scrm.entity.scene.SceneEventPropertyEntity;
import cc.mirifen.scrm.iservice.property.PropertyInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class PropertyService extends BaseService<PropertyEntity, Integer> implements PropertyInterface {

    @Resource
    private PropertyMapper propertyMapper;

    @Resource
    private EventMapper eventMapper;

    @Resource
    private EventPropertyMapper eventPropertyMapper;

    @Resource
    private SceneEventPropertyMapper sceneEventPropertyMapper;

    @Override
    public BaseJsonVo getPropertyList(PropertyEntity propertyEntity) {
        List<PropertyVo> result = new ArrayList<>();

        // Unpaged listing through the inherited getList; no rows gives success with an empty list.
        List<PropertyEntity> list = getList(propertyEntity, 0L);
        if (CollectionUtils.isNotEmpty(list)) {
            result = list.stream().map(item -> {
                PropertyVo propertyVo = new PropertyVo();
                BeanUtils.copyProperties(item, propertyVo);
                propertyVo.setPropertyClassName(PropertyClassEnum.getName(item.getPropertyClass()));
                propertyVo.setPropertyTypeName(PropertyTypeEnum.getName(item.getPropertyType()));
                return propertyVo;
            }).collect(Collectors.toList());
        }

        return BaseJsonVo.success(result);
    }

    @Override
    public PageInfo getPropertyList(PropertyQueryVo propertyQueryVo) {
        // startPage must run before the mapper query, because PageHelper applies paging to the
        // next query made on this thread.
        Page<PropertyEntity> page = PageHelper.startPage(propertyQueryVo.getCurrentPage(), propertyQueryVo.getPageSize());
        // The query object is changed in place: an empty name becomes null, and any other name is
        // wrapped into a LIKE pattern by SqlUtils.sqlLike; the field filter below is handled the
        // same way.
        if (StringUtils.isEmpty(propertyQueryVo.getPropertyName())) {
            propertyQueryVo.setPropertyName(null);
        } else {
            propertyQueryVo.setPropertyName(SqlUtils.sqlLike(propertyQueryVo.getPropertyName(), SqlLikeEnum.sqlLike_All));
        }
        if (StringUtils.isEmpty(propertyQueryVo.getPropertyField())) {
            propertyQueryVo.setPropertyField(null);
        } else {
            propertyQueryVo.setPropertyField(SqlUtils.sqlLike(propertyQueryVo.getPropertyField(), SqlLikeEnum.sqlLike_All));
        }
        // A propertyType of 0 is replaced with virtual_property's value; null and every other
        // value pass through unchanged.
        if (Objects.equals(propertyQueryVo.getPropertyType(),0)) {
            propertyQueryVo.setPropertyType(PropertyTypeEnum.virtual_property.getValue());
        }

        PropertyEntity propertyEntity= new PropertyEntity();
        BeanUtils.copyProperties(propertyQueryVo, propertyEntity);
        // The ordering is set on the open page before the query runs, so results come newest first
        // by CREATE_TIME.
        page.setOrderBy(" CREATE_TIME DESC ");
        List<PropertyEntity> list = propertyMapper.getList(propertyEntity);
        List<PropertyVo> propertyVoList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)) {
            propertyVoList = list.stream().map(item -> {
                PropertyVo propertyVo = new PropertyVo();
                BeanUtils.copyProperties(item, propertyVo);
                propertyVo.setPropertyClassName(PropertyClassEnum.getName(item.getPropertyClass()));
                propertyVo.setPropertyTypeName(PropertyTypeEnum.getName(item.getPropertyType()));
                return propertyVo;
            }).collect(Collectors.toList());
        }

        // The PageInfo keeps the totals from the entity query, and its row list is then replaced
        // by the converted PropertyVo list.
        PageInfo pg = page.toPageInfo();
        pg.setList(propertyVoList);

        return pg;
    }

    @Override
    public BaseJsonVo saveProperty(PropertyEntity propertyEntity) {
        // A propertyId of null or 0 means insert; any other id updates that row.
        if (propertyEntity.getPropertyId() != null && propertyEntity.getPropertyId() != 0) {
            // 更新
            PropertyEntity oldEventGroup = selectByPrimaryKey(propertyEntity.getPropertyId());
            // A missing row is reported before any name check or write takes place.
            if (oldEventGroup == null) {
                return BaseJsonVo.error("属性不存在");
            }
            // On update the name is checked only when it changes, and it is checked within the
            // appId the row will have, as on insert.
            if (!Objects.equals(oldEventGroup.getPropertyName(), propertyEntity.getPropertyName())) {
                PropertyEntity query = new PropertyEntity();
                query.setPropertyName(propertyEntity.getPropertyName());
                query.setAppId(propertyEntity.getAppId() != null ? propertyEntity.getAppId() : oldEventGroup.getAppId());
                List<PropertyEntity> tempList = getList(query, 0L);
                if (CollectionUtils.isNotEmpty(tempList)) {
                    return BaseJsonVo.error("属性重名");
                }
            }

            // Written only after the name check passes; the update path never sets createTime.
            propertyMapper.updateByPrimaryKeySelective(propertyEntity);

        } else {
            // 新增
            propertyEntity.setPropertyId(null);
            // createTime is stamped before the duplicate check, and a rejected insert simply
            // discards it.
            propertyEntity.setCreateTime(DateUtils.now());
            // On insert the name must be new within the given appId; a match returns the
            // duplicate-name error and nothing is inserted.
            PropertyEntity query = new PropertyEntity();
            query.setPropertyName(propertyEntity.getPropertyName());
            query.setAppId(propertyEntity.getAppId());
            List<PropertyEntity> tempList = getList(query, 0L);
            if (CollectionUtils.isNotEmpty(tempList)) {
                return BaseJsonVo.error("属性重名");
            }
            propertyMapper.insert(propertyEntity);
        }

        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo deleteProperty(Integer propertyId) {
        // Only scene-event-property rows that reference this property block deletion; the probe
        // carries nothing but the propertyId.
        SceneEventPropertyEntity sceneEventPropertyEntity = new SceneEventPropertyEntity();
        sceneEventPropertyEntity.setPropertyId(propertyId);
        List<SceneEventPropertyEntity> list = sceneEventPropertyMapper.getList(sceneEventPropertyEntity);
        if (CollectionUtils.isNotEmpty(list)) {
            return BaseJsonVo.error("属性已被使用，不能被删除");
        }
        // Success needs at least one deleted row, so an unknown id returns the failure message.
        return deleteByPrimaryKey(propertyId) > 0 ? BaseJsonVo.success("删除成功") : BaseJsonVo.error("删除失败");
    }
}
