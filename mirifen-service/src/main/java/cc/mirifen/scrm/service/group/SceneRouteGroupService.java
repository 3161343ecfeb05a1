/*
 * Saves groups, lists them page by page with a member count, and stores their display order. A
 * group name must be unique within one scene route kind. The paged list counts materials by their
 * group id for kind 3, and counts membership rows from SceneRouteGroupRefInterface for every other
 * kind.
 */
package cc.mirifen.scrm.service.group;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.group.SceneRouteGroupMapper;
import cc.mirifen.scrm.entity.group.SceneRouteGroupEntity;
import cc.mirifen.scrm.entity.group.SceneRouteGroupRefEntity;
import cc.mirifen.scrm.entity.material.MaterialEntity;
import cc.mirifen.scrm.iservice.group.SceneRouteGroupInterface;
import cc.mirifen.scrm.iservice.group.SceneRouteGroupRefInterface;
import cc.mirifen.scrm.iservice.material.MaterialInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SceneRouteGroupService extends BaseService<SceneRouteGroupEntity, Integer> implements SceneRouteGroupInterface {

    @Resource
    private SceneRouteGroupMapper sceneRouteGroupMapper;
    @Autowired
    private SceneRouteGroupRefInterface sceneRouteGroupRefInterface;
    @Autowired
    private MaterialInterface materialInterface;

    @Override
    public BaseJsonVo saveGroup(SceneRouteGroupEntity groupEntity) {
        if (StringUtils.isEmpty(groupEntity.getGroupName())) {
            return BaseJsonVo.error("组名为空");
        }
        if (groupEntity.getSceneRoute() == null) {
            return BaseJsonVo.error("创建类型不能为空");
        }
        SceneRouteGroupEntity search = new SceneRouteGroupEntity();
        search.setGroupName(groupEntity.getGroupName());
        search.setSceneRoute(groupEntity.getSceneRoute());

        search = getSingle(search);
        // A row with the same name and kind blocks the save unless it is the group being edited,
        // so saving a group under its own name still passes.
        if (search != null && !search.getId().equals(groupEntity.getId())) {
            return BaseJsonVo.error("组名重复，请更换");
        }
        // Unset flags default to 0 for transfer and 1 for work transfer.
        if (groupEntity.getIsTransfer() == null) {
            groupEntity.setIsTransfer(0);
        }
        if (groupEntity.getIsWorkTransfer() == null) {
            groupEntity.setIsWorkTransfer(1);
        }
        // An id of null or 0 marks a new group, which is the only case that gets a creation time.
        if (groupEntity.getId() == null || groupEntity.getId() == 0) {
            groupEntity.setCreateTime(new Date());
        }
        insertOrUpdate(groupEntity);
        return BaseJsonVo.success("保存成功");
    }

    @Override
    public PageInfo getGroupPageList(Integer currentPage, Integer pageSize, SceneRouteGroupEntity routeGroupEntity) {
        // PageHelper binds the page to the next query on this thread, so the mapper call must
        // follow directly. Results are sorted by seq, then by group name.
        Page<SceneRouteGroupEntity> pages = PageHelper.startPage(currentPage, pageSize,"seq,group_name");
        // The mapper's return value is not used; the rows end up in pages.
        sceneRouteGroupMapper.getGroupPageList(
                routeGroupEntity
        );
        //必须封装到PageInfo里面，不方便自己取值
        PageInfo<SceneRouteGroupEntity> lst = pages.toPageInfo();
        logger.info("查询目录:{}", lst.toString());
        for (SceneRouteGroupEntity g : lst.getList()) {
            SceneRouteGroupRefEntity refEntity = new SceneRouteGroupRefEntity();
            refEntity.setGroupId(g.getId());
            refEntity.setSceneRoute(routeGroupEntity.getSceneRoute());
            // Holds the count shown for the group; for kind 3 it counts the materials whose group
            // id is this group.
            int i = 0;
            if (Integer.valueOf(3).equals(routeGroupEntity.getSceneRoute())) { //素材
                MaterialEntity m = new MaterialEntity();
                m.setGroupId(g.getId());
                i = materialInterface.existsByEntity(m);
            } else {
                i = sceneRouteGroupRefInterface.existsByEntity(refEntity);
            }
            g.setQuantity(i);
        }
        return lst;
    }

	@Override
	public BaseJsonVo saveGroupSort(List<SceneRouteGroupEntity> lst) {
		// Only id and seq are copied, so the selective update changes nothing but each group's
		// sort order. Success is returned without checking any row counts.
		for(SceneRouteGroupEntity g:lst) {
			SceneRouteGroupEntity group=new SceneRouteGroupEntity();
			group.setId(g.getId());
			group.setSeq(g.getSeq());
			this.updateByPrimaryKeySelective(group);
		}
		return BaseJsonVo.success("保存成功");
	}
}
