/*
 * Keeps a local store of WeChat news (article) materials for each platform and serves it through
 * memcached read-through caches. pullMediaList uses the platform's access token to read the
 * material count, then fetches news materials in pages of twenty. savePullMedia turns each article
 * into a row, matching stored rows by media id and thumb media id, so a repeated pull updates
 * those rows instead of adding new ones. The save, update and delete paths call removeCache first,
 * which deletes cache entries the cached getters may hold. On reads, image URLs are resolved
 * through OssService, and page lists also get platform and group names.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.common.constants.message.WechatMsgType;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.database.annotation.ReadDataSource;
import cc.mirifen.framework.core.database.annotation.WriteDataSource;
import cc.mirifen.mall.dao.weixin.WeiXinMediaMapper;
import cc.mirifen.mall.entity.platform.PlatFormAndGroupVo;
import cc.mirifen.mall.entity.weixin.WeiXinMediaEntity;
import cc.mirifen.mall.entity.weixin.WeiXinMediaOptionVo;
import cc.mirifen.mall.entity.weixin.WeiXinMediaVo;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinMediaInterface;

import com.github.pagehelper.PageHelper;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.MaterialAPI;
import weixin.popular.bean.material.MaterialBatchgetResult;
import weixin.popular.bean.material.MaterialBatchgetResultItem;
import weixin.popular.bean.material.MaterialBatchgetResultItemContent;
import weixin.popular.bean.material.MaterialcountResult;
import weixin.popular.bean.message.Article;

@Service
public class WeiXinMediaService extends BaseService implements WeiXinMediaInterface{

	@Autowired
	private WeiXinMediaMapper weiXinMediaMapper;
	@Autowired
	private WeiXinBaseInterface weiXinBaseService;

	@Autowired
	private OssService ossSerivce;
	@Autowired
	private MemcachedService memcachedService;
	@Autowired
	private PlatFormInterface platFormInterface;
	
	@Override
	public boolean pullMediaList(int platformId,int platformGroupId) {
		// Results are combined with &=, so one failed save makes the result false but later pages
		// are still pulled. A null count result leaves it true.
		boolean f=true;
		String access_Token = weiXinBaseService.getAccessTokenByPlatformId(platformId).getAccessToken();
		if(access_Token==null||access_Token.isEmpty()) return false;
		
		//获取素材总数
		MaterialcountResult materialcountResult = MaterialAPI.get_materialcount(access_Token);
		if(materialcountResult!=null){
			//循环获取所有的素材数据
			for(int i=0;i<=materialcountResult.getNews_count().intValue()/20;i++){
				//获取图文素材
				MaterialBatchgetResult news = MaterialAPI.batchget_material(access_Token, WechatMsgType.news, i*20, 20);
				if(news!=null&&Integer.parseInt(news.getItem_count())>0){
					f&=savePullMedia(WechatMsgType.news,news,platformId,platformGroupId);
				}
			}
		}
		return f;
	}

	/**
	 * Each item can hold several articles, and each article becomes its own row under the item's
	 * media id.
	 */
	private boolean savePullMedia(String type,MaterialBatchgetResult news, int platformId,int platformGroupId) {
		boolean b=true;
		List<MaterialBatchgetResultItem> items = news.getItem();
		WeiXinMediaEntity mediaEntity =new WeiXinMediaEntity();
		for(int i=0;i<items.size();i++){
			MaterialBatchgetResultItem item = items.get(i);
			String mediaId=item.getMedia_id();
			// The API gives update_time in seconds, while Date expects milliseconds, hence the
			// factor of 1000.
			Date updateTime = new Date(Long.parseLong(item.getUpdate_time())*1000);
			int showType=0;
			String thirdUrl="";
			String name = item.getName()==null?"":item.getName();
			MaterialBatchgetResultItemContent content = item.getContent();
			List<Article> articles = content.getNews_item();

			// The stored rows for this media id are read once per item and searched for every
			// article in it.
			List<WeiXinMediaEntity> mediaEntities = getMediaListByMediaId(mediaId);
			for(Article article:articles){
				String title=article.getTitle()==null?"":article.getTitle();
				String thumbMediaid=article.getThumb_media_id()==null?"":article.getThumb_media_id();
				String url=article.getUrl()==null?"":article.getUrl();
				// The first stored row with the same thumb media id is reused. It keeps its id,
				// showType and status, so saveMedia updates that row and the fields set below
				// overwrite the rest.
				List<WeiXinMediaEntity> existsMedias = mediaEntities.stream().filter(c->c.getThumbMediaId().equals(thumbMediaid)).collect(Collectors.toList());
				if(existsMedias.size()>0){
					mediaEntity =  existsMedias.get(0);
				}else {
					// When no stored row of the media id has this thumb media id, the row starts with
					// show type 0 and status 1.
					mediaEntity = new WeiXinMediaEntity();
					mediaEntity.setShowType(showType);
					mediaEntity.setStatus((short)1);
				}


				mediaEntity.setMediaId(mediaId);
				mediaEntity.setDigest(article.getDigest());
				mediaEntity.setTitle(title);
				mediaEntity.setPlatformGroupId(platformGroupId);
				mediaEntity.setAuthor(article.getAuthor());
				mediaEntity.setContent(article.getContent());
				mediaEntity.setName(name);
				mediaEntity.setPlatformId(platformId);
				// Integer.parseInt throws NumberFormatException if show_cover_pic is null or not
				// numeric, which ends the whole pull.
				mediaEntity.setShowCoverPic(Integer.parseInt(article.getShow_cover_pic()));
				mediaEntity.setContentSourceUrl(article.getContent_source_url());
				mediaEntity.setThumbMediaId(thumbMediaid);
				mediaEntity.setType(type);
				mediaEntity.setUpdateTime(updateTime);
				b&=saveMedia(mediaEntity);
			}
		}
		return b;
	}
	
	@Override
	@WriteDataSource	
	public boolean saveMedia(WeiXinMediaEntity weiXinMedia) {
		// The domain is stripped from the image URL before storing, and getWeiXinMediaById and
		// queryPageList resolve it back through getImageResoure on read.
		weiXinMedia.setImageUrl(ossSerivce.removeUrlDomain(weiXinMedia.getImageUrl()));
		removeCache(weiXinMedia.getMediaId(),weiXinMedia.getId(),weiXinMedia.getPlatformId());

		// An id of null or 0 means a new row and leads to an insert. Any other id is a selective
		// update by primary key. Both count as success when at least one row is affected.
		if(weiXinMedia.getId()==null||weiXinMedia.getId()==0){
			return weiXinMediaMapper.insert(weiXinMedia)>=1;
		}else
			return weiXinMediaMapper.updateByPrimaryKeySelective(weiXinMedia)>=1;
	}

	@Override
	@ReadThroughSingleCache(namespace = "WeiXinMediaService.getWeiXinMediaById", expiration = 300)
	public WeiXinMediaEntity getWeiXinMediaById(@ParameterValueKeyProvider Integer id) {
		WeiXinMediaEntity weiXinMedia = weiXinMediaMapper.selectByPrimaryKey(id);
		if (weiXinMedia == null) {
			return null;
		}
		weiXinMedia.setImageUrl(ossSerivce.getImageResoure(weiXinMedia.getImageUrl()));
		return weiXinMedia;
	}

	@Override
	@ReadDataSource
	public List<WeiXinMediaVo> queryPageList(int page, int pageSize, WeiXinMediaEntity weiXinMediaVo) {
		// PageHelper applies page and pageSize to the single getPageList query run inside
		// doSelectPage.
		List<WeiXinMediaVo> list=PageHelper.startPage(page, pageSize).doSelectPage(()->weiXinMediaMapper.getPageList(weiXinMediaVo));
		list.forEach(c->{
			c.setImageUrl(ossSerivce.getImageResoure(c.getImageUrl()));

            // A platform lookup is made for every row on the page. When it returns null, both
            // names are set to empty strings.
            PlatFormAndGroupVo platFormAndGroupVo = platFormInterface.getPlatFormAndGroup(c.getPlatformId());
            c.setPlatformGroupName(platFormAndGroupVo != null ? platFormAndGroupVo.getPlatformGroupName() : "");
            c.setPlatformName(platFormAndGroupVo != null ? platFormAndGroupVo.getPlatformName() : "");

		});
		return list;
	}

	@Override
	public boolean deleteMedia(int id) {
		// The row is loaded first so that its stored media id and platform id can be used for
		// cache eviction. A missing row returns false and deletes nothing.
		WeiXinMediaEntity weiXinMedia = getWeiXinMediaById(id);
		if (weiXinMedia == null) {
			return false;
		}
		removeCache(weiXinMedia.getMediaId(),weiXinMedia.getId(),weiXinMedia.getPlatformId());
		return weiXinMediaMapper.deleteByPrimaryKey(id)>=1;
	}

	@Override
	public List<WeiXinMediaEntity> getMediaListByMediaId(String mediaId){
        return weiXinMediaMapper.getMediaListByMediaId(mediaId);
	}
	@Override
	@ReadThroughSingleCache(namespace = "WeiXinMediaService.getMediaByMediaId", expiration = 300)
	public WeiXinMediaEntity getMediaByMediaId(@ParameterValueKeyProvider String mediaId){
	    WeiXinMediaEntity queryWeiXinMediaEntity =  new WeiXinMediaEntity();
		queryWeiXinMediaEntity.setMediaId(mediaId);
		return getWeiXinMedia(queryWeiXinMediaEntity);
    }

	
	@Override
	@ReadThroughSingleCache(namespace = "WeiXinMediaService.getMediaListByStatus", expiration = 300)
	public List<WeiXinMediaEntity> getMediaListByStatus(@ParameterValueKeyProvider(order = 0) Integer status,
														@ParameterValueKeyProvider(order = 1) Integer platformId) {
		return weiXinMediaMapper.getMediaListByStatus(status,platformId);
	}

	@Override
	@ReadThroughSingleCache(namespace = "WeiXinMediaService.getMediaListForOption", expiration = 300)
    public List<WeiXinMediaOptionVo> getMediaListForOption(@ParameterValueKeyProvider Integer platformId) {
        return weiXinMediaMapper.getMediaListForOption(platformId);
	}

	@Override
	public boolean updateSelectMedia(WeiXinMediaEntity weiXinMedia) {
		removeCache(weiXinMedia.getMediaId(),weiXinMedia.getId(),weiXinMedia.getPlatformId());
		return weiXinMediaMapper.updateByPrimaryKeySelective(weiXinMedia)>=1;
	}

	@Override
	public WeiXinMediaEntity getWeiXinMedia(WeiXinMediaEntity weiXinMediaEntity) {
		return weiXinMediaMapper.getSingle(weiXinMediaEntity);
	}

	/**
	 * Entries are deleted by namespace and key, in the namespaces used by the cached getters
	 * above.
	 */
	private void removeCache(String mediaId,Integer Id,Integer platformId){
		// The status list entries are deleted under the fixed keys "1", "0" and Integer.MAX_VALUE,
		// whatever the arguments are.
		memcachedService.delete("WeiXinMediaService.getMediaListByStatus","1");
		memcachedService.delete("WeiXinMediaService.getMediaListByStatus","0");
		memcachedService.delete("WeiXinMediaService.getMediaListByStatus",String.valueOf(Integer.MAX_VALUE));

		// A null media id is turned into an empty key.
		memcachedService.delete("WeiXinMediaService.getMediaListByMediaId",mediaId==null?"":mediaId);
		memcachedService.delete("WeiXinMediaService.getMediaByMediaId",mediaId==null?"":mediaId);
		memcachedService.delete("WeiXinMediaService.getMediaListByMediaId",mediaId==null?"":mediaId);

		// A null Id becomes the key "0". A null platformId below gives the key "null" through
		// String.valueOf.
		memcachedService.delete("WeiXinMediaService.getWeiXinMediaById",String.valueOf(Id==null?0:Id));
		memcachedService.delete("WeiXinMediaService.getMediaListForOption",String.valueOf(platformId));
	}
}
