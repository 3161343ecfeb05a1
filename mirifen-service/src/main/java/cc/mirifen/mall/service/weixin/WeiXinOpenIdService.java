/*
 * Copies a batch of WeChat user profiles into openId records for one platform. Each user is mapped
 * to an entity and sorted by whether its openId already exists. After the loop, the existing
 * records are batch-updated and the new ones are batch-inserted. The method reports the outcome as
 * a BaseJsonVo rather than throwing, and any exception becomes a logged, generic failure.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.common.utils.math.MathUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.WeiXinOpenIdMapper;
import cc.mirifen.mall.entity.weixin.WeiXinOpenIdEntity;
import cc.mirifen.mall.iservice.weixin.WeiXinOpenIdInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

import weixin.popular.bean.user.User;
import weixin.popular.bean.user.UserInfoList;

@Service
public class WeiXinOpenIdService extends BaseService<WeiXinOpenIdEntity,String> implements WeiXinOpenIdInterface{

    @Resource
    private WeiXinOpenIdMapper weiXinOpenIdMapper;

    @Override
    public BaseJsonVo saveWeixinOpenId(UserInfoList userInfoList,Integer platformId) {
        try {
            // A null batch is rejected before any mapping or database work.
            if(userInfoList == null){
                return BaseJsonVo.error("UserInfoList为空");
            }

            List<WeiXinOpenIdEntity> insertList = new ArrayList<WeiXinOpenIdEntity>();
            List<WeiXinOpenIdEntity> updateList = new ArrayList<WeiXinOpenIdEntity>();

            for(User user : userInfoList.getUser_info_list()){
                // Null entries are skipped, but the rest of the batch still proceeds.
                if(user == null)
                    continue;
                // One user without an openId aborts the whole batch. Nothing has been written yet,
                // because the writes happen only after the loop.
                if(StringUtils.isEmpty(user.getOpenid())){
                    return BaseJsonVo.error("openId为空");
                }
                WeiXinOpenIdEntity entity = new WeiXinOpenIdEntity();
                entity.setCity(user.getCity());
                entity.setOpenId(user.getOpenid());
                entity.setCountry(user.getCountry());
                entity.setUpdateTime(new Date());
                entity.setNickName(user.getNickname());
                entity.setHeadImgurl(user.getHeadimgurl());
                entity.setNickNameEmoji(user.getNickname_emoji());
                entity.setPlatformId(platformId);
                entity.setProvince(user.getProvince());
                entity.setQrScene(user.getQr_scene());
                entity.setRemark(user.getRemark());
                entity.setQrSceneStr(user.getQr_scene_str());
                entity.setSex(user.getSex());
                // Every saved record, new or existing, gets status 0.
                entity.setStatus(0);
                entity.setSubscribe(user.getSubscribe());
                entity.setSubscribeScene(user.getSubscribe_scene());
                // subscribe_time is in seconds and Date expects milliseconds, so it is multiplied
                // by 1000; for example, 1500000000 becomes 1500000000000.
                entity.setSubscribeTime(new Date(MathUtils.mulBigDecimal(user.getSubscribe_time(),1000).longValue()));
                entity.setUnionId(user.getUnionid());

                // A result above zero from exists for this openId routes the entity to the update
                // batch; otherwise it becomes a new insert.
                if(exists(entity.getOpenId()) > 0){
                    updateList.add(entity);
                }else{
                    // Only new rows get a creation time; updated entities leave it unset.
                    entity.setCreateTime(new Date());
                    insertList.add(entity);
                }
            }

            // Updates run before inserts, and an empty list skips its mapper call.
            if(updateList.size() > 0)
                weiXinOpenIdMapper.batchUpdate(updateList);

            if(insertList.size() > 0)
                weiXinOpenIdMapper.batchInsert(insertList);

            return BaseJsonVo.success("");
        }catch (Exception e){
            logger.error("保存微信openId报错："+e.getMessage());
            return BaseJsonVo.error("保存失败");
        }
    }
}
