/*
 * Saves a comment as an insert-or-update keyed by its oneId value. Blank text fields are first
 * turned into null. Then a row with the same oneId is looked up: if one exists, its id is reused
 * for a selective update; otherwise a new row is inserted with a creation time. The whole save
 * runs in one transaction that rolls back on any exception.
 */
package cc.mirifen.mall.service.theme;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.theme.CommentMapper;
import cc.mirifen.mall.entity.theme.CommentEntity;
import cc.mirifen.mall.iservice.theme.CommentInterface;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CommentService extends BaseService<CommentEntity, Integer> implements CommentInterface {

    @Resource
    private CommentMapper commentMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo saveComment(CommentEntity commentEntity) {

        // Without oneId there is no key to match an existing comment on, so the save is refused
        // with an error result instead of inserting an unmatched row.
        if(StringUtils.isEmpty(commentEntity.getOneId())){
            return BaseJsonVo.error("系统错误，请重试");
        }

        // Empty strings become null because the selective update and insert skip null fields. An
        // empty field sent on an update therefore leaves the stored value in place instead of
        // blanking it.
        if("".equals(commentEntity.getAddress())){
            commentEntity.setAddress(null);
        }
        if("".equals(commentEntity.getContent())){
            commentEntity.setContent(null);
        }
        if("".equals(commentEntity.getAddress())){
            commentEntity.setAddress(null);
        }
        if("".equals(commentEntity.getArea())){
            commentEntity.setArea(null);
        }
        if("".equals(commentEntity.getCity())){
            commentEntity.setCity(null);
        }
        if("".equals(commentEntity.getName())){
            commentEntity.setName(null);
        }
        if("".equals(commentEntity.getProvice())){
            commentEntity.setProvice(null);
        }
        if("".equals(commentEntity.getImageUrl())){
            commentEntity.setImageUrl(null);
        }
        if("".equals(commentEntity.getPhone())){
            commentEntity.setPhone(null);
        }
        if("".equals(commentEntity.getUserName())){
            commentEntity.setUserName(null);
        }
        if("".equals(commentEntity.getUserId())){
            commentEntity.setUserId(null);
        }
        if("".equals(commentEntity.getSource())){
            commentEntity.setSource(null);
        }
        if("".equals(commentEntity.getUserImage())){
            commentEntity.setUserImage(null);
        }

        // The search entity carries only oneId, so getSingle matches on that field alone.
        CommentEntity search = new CommentEntity();
        search.setOneId(commentEntity.getOneId());
        search = commentMapper.getSingle(search);
        if(search != null){
            commentEntity.setId(search.getId());
            commentEntity.setUpdateTime(new Date());
            commentMapper.updateByPrimaryKeySelective(commentEntity);
        }else{
            commentEntity.setCreateTime(new Date());
            commentMapper.insertSelective(commentEntity);
        }
        return BaseJsonVo.success("保存成功");
    }
}
