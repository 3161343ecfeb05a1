/*
 * Spring service for media rows that inherits BaseService CRUD keyed by Integer and adds
 * updateNum, which passes one media id straight to the mapper.
 */
package cc.mirifen.scrm.service.material;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.material.MediaMapper;
import cc.mirifen.scrm.entity.material.MediaEntity;
import cc.mirifen.scrm.iservice.material.MediaInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 素材媒体 服务层
 */
@Service
public class MediaService extends BaseService<MediaEntity, Integer> implements MediaInterface {


    @Resource
    private MediaMapper mediaMapper;

    @Override
    public void updateNum(Integer mediaId) {
        mediaMapper.updateNum(mediaId);
    }
}
