/*
 * Manages membership rows that link an item (a group, journey or material, per the error text) to
 * a group, keyed by group id, item id and item kind. saveGroupRef validates the three keys and
 * refuses a duplicate before inserting. removeGroup deletes matching rows after checking each
 * group's type and creator through SceneRouteGroupInterface. getRouteRef joins the group ids of
 * one item into a string, and all persistence goes through the inherited BaseService helpers.
 */
package cc.mirifen.scrm.service.group;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.group.SceneRouteGroupRefMapper;
import cc.mirifen.scrm.entity.group.SceneRouteGroupEntity;
import cc.mirifen.scrm.entity.group.SceneRouteGroupRefEntity;
import cc.mirifen.scrm.iservice.group.SceneRouteGroupInterface;
import cc.mirifen.scrm.iservice.group.SceneRouteGroupRefInterface;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SceneRouteGroupRefService extends BaseService<SceneRouteGroupRefEntity, Integer> implements SceneRouteGroupRefInterface {

    @Resource
    private SceneRouteGroupRefMapper sceneRouteGroupRefMapper;

    @Autowired
    private SceneRouteGroupInterface sceneRouteGroupInterface;

    @Override
    public BaseJsonVo saveGroupRef(SceneRouteGroupRefEntity groupRefEntity) {
        if (groupRefEntity.getGroupId() == null) {
            return BaseJsonVo.error("组为空");
        }
        if (groupRefEntity.getSceneRouteId() == null) {
            return BaseJsonVo.error("群组/旅程/素材为空");
        }
        if (groupRefEntity.getSceneRoute() == null) {
            return BaseJsonVo.error("组类别为空");
        }
        // Only a missing creation time is filled in; a time supplied by the caller is kept.
        if (groupRefEntity.getCreateTime() == null) {
            groupRefEntity.setCreateTime(new Date());
        }
        SceneRouteGroupRefEntity search = new SceneRouteGroupRefEntity();
        search.setGroupId(groupRefEntity.getGroupId());
        search.setSceneRoute(groupRefEntity.getSceneRoute());
        search.setSceneRouteId(groupRefEntity.getSceneRouteId());
        // Any existing row with the same group, item and kind means the item is already in the
        // group, so no second row is written.
        search = this.getSingle(search);
        if (search != null) {
            return BaseJsonVo.error("已经加入组");
        }
        insertSelective(groupRefEntity);
        return BaseJsonVo.success("添加成功");
    }

    @Override
    public BaseJsonVo removeGroup(Integer groupId, Integer sceneRouteId, Integer sceneRoute, String userId) {
        SceneRouteGroupRefEntity search = new SceneRouteGroupRefEntity();
        search.setGroupId(groupId);
        search.setSceneRoute(sceneRoute);
        search.setSceneRouteId(sceneRouteId);

        List<SceneRouteGroupRefEntity> lst = getList(search);
        for (SceneRouteGroupRefEntity r : lst) {
            // Each matched row's group is loaded so that the private-group check below can compare
            // its type and creator with the calling user.
            SceneRouteGroupEntity groupEntity = sceneRouteGroupInterface.selectByPrimaryKey(r.getGroupId());
            //私有组其他人无法移除
            if (Integer.valueOf(2).equals(groupEntity.getType()) && !userId.equals(groupEntity.getCreateUserId()))
                continue;
            // Rows are removed one at a time by id; the method reports success even when every row
            // was skipped or none matched.
            deleteByPrimaryKey(r.getId());
        }
        return BaseJsonVo.success("移除成功");
    }

    @Override
    public String getRouteRef(Integer sceneRouteId, Integer sceneRoute) {
        SceneRouteGroupRefEntity search = new SceneRouteGroupRefEntity();
        search.setSceneRoute(sceneRoute);
        search.setSceneRouteId(sceneRouteId);

        List<SceneRouteGroupRefEntity> lst = getList(search);

        // Collects the group id of every row for this item, in list order.
        Object[] groups = lst.stream().map(c->c.getGroupId()).toArray();
        String result = "";
        for (Object o : groups) {
            result += o.toString() + ",";
        }
        // Drops the trailing comma, so group ids 3 and 7 give "3,7", and no rows give an empty
        // string.
        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
