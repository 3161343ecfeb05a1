/*
 * Keeps a local table of WeChat articles in sync with the official account. Pulls permanent news
 * material, drafts and published drafts page by page with the platform's access token. Each
 * article is matched against stored rows by media id and thumbnail id, then inserted or updated
 * through saveMedia. Read methods are cached in memcached under their method namespaces, and every
 * write first calls removeCache so those cached reads do not return rows from before the write.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.common.constants.message.WechatMsgType;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.WeiXinMediaMapper;
import cc.mirifen.mall.entity.platform.PlatFormAndGroupVo;
import cc.mirifen.mall.entity.weixin.WeiXinMediaEntity;
import cc.mirifen.mall.entity.weixin.WeiXinMediaOptionVo;
import cc.mirifen.mall.entity.weixin.WeiXinMediaVo;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinMediaInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.DraftAPI;
import weixin.popular.api.MaterialAPI;
import weixin.popular.api.MediaAPI;
import weixin.popular.bean.draft.DraftBatchgetResult;
import weixin.popular.bean.draft.DraftBatchgetResultItem;
import weixin.popular.bean.draft.DraftBatchgetResultItemContent;
import weixin.popular.bean.draft.DraftCountResult;
import weixin.popular.bean.material.MaterialBatchgetResult;
import weixin.popular.bean.material.MaterialBatchgetResultItem;
import weixin.popular.bean.material.MaterialBatchgetResultItemContent;
import weixin.popular.bean.material.MaterialcountResult;
import weixin.popular.bean.media.Media;
import weixin.popular.bean.media.MediaType;
import weixin.popular.bean.message.Article;

/**
 * Spring service bean. The pull methods, saveMedia and deleteMedia all work from the platform id
 * stored on each row or passed in, so one instance serves every configured platform.
 */
@Service
public class WeiXinMediaService extends BaseService implements WeiXinMediaInterface {

	@Autowired
	private WeiXinMediaMapper weiXinMediaMapper;
	/**
	 * Supplies the WeChat access token for a platform id; pulls stop early and return false when
	 * it yields null or empty.
	 */
	@Autowired
	private WeiXinBaseAccessToken weiXinBaseService;
	/**
	 * Converts image URLs both ways: removeUrlDomain for the stored form, getImageResoure to
	 * rebuild a full address for callers and for the upload to WeChat.
	 */
	@Autowired
	private OssService ossSerivce;
	@Autowired
	private MemcachedService memcachedService;
	/**
	 * Looked up once per listed row in queryPageList to add platform and group names.
	 */
	@Autowired
	private PlatFormInterface platFormInterface;

	
	/**
	 * 拉取媒体列表数据
	 */
	@Override
	public boolean pullMediaList(int platformId,int platformGroupId) {
		boolean f = true;
		// 获取接口凭证
		String access_Token = weiXinBaseService.getAccessTokenValueByPlatformId(platformId);
		if(access_Token == null || access_Token.isEmpty()) return false;
		// 获取永久素材的总数，按每页20条分页拉取图文素材
		MaterialcountResult materialcountResult = MaterialAPI.get_materialcount(access_Token);
		if(materialcountResult!= null) {
			// Pages are 20 items and the bound is inclusive, so a count of 45 gives i = 0, 1, 2
			// (offsets 0, 20, 40). An exact multiple such as 40 also gives a third request at
			// offset 40, which is skipped when its item_count is 0.
			for (int i = 0; i <= materialcountResult.getNews_count() / 20; i++) {
				MaterialBatchgetResult news = MaterialAPI.batchget_material(access_Token, WechatMsgType.news, i*20, 20);
				if(news != null && Integer.parseInt(news.getItem_count())>0){
					// The &= does not short-circuit, so later pages are still saved after a
					// failure, and the method returns false if any page failed.
					f&=savePullMedia(WechatMsgType.news, news,platformId,platformGroupId);
				}
			}
		}
		
		return f;
		
		
	}
	
	
	/**
	 * 拉取草稿箱列表数据
	 */
	@Override
	public boolean pullDraftList(int platformId,int platformGroupId) {
		boolean f = true;
		// 获取接口凭证
		String access_Token = weiXinBaseService.getAccessTokenValueByPlatformId(platformId);
		if(access_Token == null || access_Token.isEmpty()) return false;
		// 获取草稿的总数，按每页20条分页拉取
		DraftCountResult draftcount = DraftAPI.get_draftcount(access_Token);
		if(draftcount!= null) {
			// Same paging as pullMediaList, driven by the draft total instead of the news material
			// count.
			for (int i = 0; i <= draftcount.getTotal_count() / 20; i++) {
				MaterialBatchgetResult news = DraftAPI.batchget_draft(access_Token, i*20, 20);
				if(news != null && Integer.parseInt(news.getItem_count())>0){
					// Drafts reuse the material saver, so they are stored with type news and
					// publish 0, the same as permanent material.
					f&=savePullMedia(WechatMsgType.news, news,platformId,platformGroupId);
				}
			}
		}
		
		return f;
		
		
	}
	
	
	/**
	 * 拉取草稿箱发布成功列表数据
	 */
	@Override
	public boolean pullDraftSuccessList(int platformId,int platformGroupId) {
		boolean f = true;
		// 获取接口凭证
		String access_Token = weiXinBaseService.getAccessTokenValueByPlatformId(platformId);
		if(access_Token == null || access_Token.isEmpty()) return false;
			// There is no count call here: a fixed six requests, i = 0 to 5, cover offsets 0 to
			// 100, which is at most 120 published items. Any beyond that are not pulled.
			for (int i = 0; i <= 5; i++) {
				DraftBatchgetResult news = DraftAPI.batchget_draftSuccess(access_Token, i*20, 20);
				if(news != null && Integer.parseInt(news.getItem_count())>0){
					f&=savePullDraftSuccess(WechatMsgType.news, news,platformId,platformGroupId);
				}
			}
		
		return f;
		
		
	}
	
	/**
	 * Turns one page of news material into rows, one row per article. A news item with several
	 * articles shares one media id, so rows are told apart by thumbnail media id.
	 */
	private boolean savePullMedia(String type,MaterialBatchgetResult news,int platformId,int platformGroupId) {
		
		boolean b = true;
		List<MaterialBatchgetResultItem> items = news.getItem();
		WeiXinMediaEntity mediaEntity = new WeiXinMediaEntity();
		for (int i = 0; i < items.size(); i++) {
			MaterialBatchgetResultItem item = items.get(i);
			String mediaId = item.getMedia_id();
			// update_time is in seconds; multiplying by 1000 gives the milliseconds that Date
			// expects.
			Date updateTime = new Date(Long.parseLong(item.getUpdate_time())*1000L);
			int showType= 0;
			String thirdUrl="";
			
			String name = item.getName()==null?"":item.getName();
			MaterialBatchgetResultItemContent content = item.getContent();
			List<Article> articles = content.getNews_item();
			// Existing rows are read once per item, before its articles are processed, so articles
			// saved in this loop are not seen by later articles of the same item.
			List<WeiXinMediaEntity> mediaEntities = getMediaListByMediaId(mediaId);
			
			for (Article article : articles) {
				//标题
				String title = article.getTitle()==null?"":article.getTitle();
				String thumbMediaid = article.getThumb_media_id()==null?"":article.getThumb_media_id();
				String url = article.getUrl() ==null?"":article.getUrl();
				if(mediaEntities != null && mediaEntities.size()>0) {
					
					List<WeiXinMediaEntity> existsMedias = mediaEntities.stream()
							.filter(c->c.getThumbMediaId().equals(thumbMediaid)).collect(Collectors.toList());
					if (existsMedias.size() > 0) {
						// Reusing the stored entity keeps its id, so saveMedia updates that row.
						// It also keeps that row's stored showType and status, while the fields
						// set below overwrite the rest.
						mediaEntity = existsMedias.get(0);
					} else {
						// No row has this thumbnail: a fresh entity with no id makes saveMedia
						// insert, with showType 0 and status 1.
						mediaEntity = new WeiXinMediaEntity();
						mediaEntity.setShowType(showType);
						mediaEntity.setStatus((short)1);
					}
				}else{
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
				mediaEntity.setShowCoverPic(Integer.parseInt(article.getShow_cover_pic()));
				mediaEntity.setContentSourceUrl(article.getContent_source_url());
				mediaEntity.setThumbMediaId(thumbMediaid);
				mediaEntity.setType(type);
				mediaEntity.setUpdateTime(updateTime);
				mediaEntity.setUrl(url);
				// publish 0 marks rows pulled from material or drafts; savePullDraftSuccess writes
				// 1 instead.
				mediaEntity.setPublish(0);
				b &= saveMedia(mediaEntity);
			}
			
		}
		return b;
		
		
	}
	
	/**
	 * Mirror of savePullMedia for published drafts. It differs in three ways: the article id
	 * serves as the media id, name is always empty, and publish is set to 1.
	 */
	private boolean savePullDraftSuccess(String type, DraftBatchgetResult news,int platformId,int platformGroupId) {
		boolean b = true;
		List<DraftBatchgetResultItem> items = news.getItem();
		WeiXinMediaEntity mediaEntity = new WeiXinMediaEntity();
		for (int i = 0; i < items.size(); i++) {
			DraftBatchgetResultItem item = items.get(i);
			// Rows from published drafts are keyed by article id, so they match each other on
			// later pulls but not the material rows keyed by media_id.
			String mediaId = item.getArticle_id();
			Date updateTime = new Date(Long.parseLong(item.getUpdate_time())*1000L);
			int showType= 0;
			String thirdUrl="";
			
			String name = "";
			DraftBatchgetResultItemContent content = item.getContent();
			List<weixin.popular.bean.draft.Article> articles = content.getNews_item();
			List<WeiXinMediaEntity> mediaEntities = getMediaListByMediaId(mediaId);
			
			for (weixin.popular.bean.draft.Article article : articles) {
				//标题
				String title = article.getTitle()==null?"":article.getTitle();
				String thumbMediaid = article.getThumb_media_id()==null?"":article.getThumb_media_id();
				String url = article.getUrl() ==null?"":article.getUrl();
				if(mediaEntities != null && mediaEntities.size()>0) {
					
					List<WeiXinMediaEntity> existsMedias = mediaEntities.stream()
							.filter(c->c.getThumbMediaId().equals(thumbMediaid)).collect(Collectors.toList());
					if (existsMedias.size() > 0) {
						mediaEntity = existsMedias.get(0);
					} else {
						mediaEntity = new WeiXinMediaEntity();
						mediaEntity.setShowType(showType);
						mediaEntity.setStatus((short)1);
					}
				}else{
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
				mediaEntity.setShowCoverPic(Integer.parseInt(article.getShow_cover_pic()));
				mediaEntity.setContentSourceUrl(article.getContent_source_url());
				mediaEntity.setThumbMediaId(thumbMediaid);
				mediaEntity.setType(type);
				mediaEntity.setUpdateTime(updateTime);
				mediaEntity.setUrl(url);
				mediaEntity.setPublish(1);
				b &= saveMedia(mediaEntity);
			}
			
		}
		return b;
	}

	/**
	 * 添加/修改素材
	 *  weiXinMedia
	 *  @return boolean
	 */
	@Override
	public boolean saveMedia(WeiXinMediaEntity weiXinMedia) {
		// Stores the image URL without its domain; getWeiXinMediaById and queryPageList add it
		// back when reading.
		weiXinMedia.setImageUrl(ossSerivce.removeUrlDomain(weiXinMedia.getImageUrl()));
		//清除缓存
		removeCache(weiXinMedia.getMediaId(), weiXinMedia.getId(),weiXinMedia.getPlatformId());
		// A null or 0 id means a new row and an insert; any other id updates that row.
		if (weiXinMedia.getId() == null || weiXinMedia.getId() == 0) {
			// Only new image rows are uploaded to WeChat, and the returned media id replaces the
			// one on the entity before the insert. getType must be non-null here. Rows from the
			// pull methods have type news and skip the upload.
			if (weiXinMedia.getType().equals("image")) {
				try {
					//oss 多媒体上传到微信服务器
					URI uri = new URI(ossSerivce.getImageResoure(weiXinMedia.getImageUrl()));
					 String accessToken = weiXinBaseService.getAccessTokenValueByPlatformId(weiXinMedia.getPlatformId());
					// The full URL from getImageResoure is what gets uploaded, which is why the
					// domain was stripped only for storage.
					Media media = MediaAPI.mediaUpload(accessToken, MediaType.image, uri);
					if (media == null) {
						logger.error("上传临时素材出错,{}",weiXinMedia.toString());
						return false;
					}
					//返回的微信服务器mediaId
					weiXinMedia.setMediaId(media.getMedia_id());
				} catch (URISyntaxException e) {
					e.printStackTrace();
					return false;
				}	
			}			
			return weiXinMediaMapper.insert(weiXinMedia) >= 1;
		}
		return weiXinMediaMapper.updateByPrimaryKeySelective(weiXinMedia) >= 1;
	}

	/**
	 * 根据主键ID获取素材model
	 *  id
	 */
	@Override
	@ReadThroughSingleCache(namespace = "WeiXinMediaService.getWeiXinMediaById", expiration = 300)
	public WeiXinMediaEntity getWeiXinMediaById(@ParameterValueKeyProvider Integer id) {
		// Cached for 300 seconds per id, so a null result for a missing id may also be served from
		// cache. Callers get the image URL rebuilt to its full form.
		WeiXinMediaEntity weiXinMedia = weiXinMediaMapper.selectByPrimaryKey(id);
		if (weiXinMedia == null) {
			return null;
		}
		weiXinMedia.setImageUrl(ossSerivce.getImageResoure(weiXinMedia.getImageUrl()));
		return weiXinMedia;
	}

	/**
	 * 获取素材列表
	 */
	@Override
	public BaseJsonVo queryPageList(int page, int pageSize, WeiXinMediaEntity weiXinMediaVo) {
		List<WeiXinMediaVo> volist= new ArrayList<>();
		// PageHelper applies the page and the order to the next mapper query on this thread, so
		// getPageList must follow directly. Its return value is unused; the rows are read back
		// through pages.
		Page<WeiXinMediaEntity> pages = PageHelper.startPage(page, pageSize);
		pages.setOrderBy(" UPDATE_TIME desc");
		weiXinMediaMapper.getPageList(weiXinMediaVo);
		PageInfo<WeiXinMediaEntity> pageInfo = pages.toPageInfo();
		List<WeiXinMediaEntity> list = pageInfo.getList();
		// Each entity is copied to a view object with a full image URL and platform names. If
		// getPlatFormAndGroup returns null, both names are empty strings.
		list.forEach(c->{
			WeiXinMediaVo mediaVo = new WeiXinMediaVo();
			BeanUtils.copyProperties(c, mediaVo);
			mediaVo.setImageUrl(ossSerivce.getImageResoure(c.getImageUrl()));
			PlatFormAndGroupVo platFormAndGroupVo = platFormInterface.getPlatFormAndGroup(c.getPlatformId());
			mediaVo.setPlatformGroupName(platFormAndGroupVo!=null?platFormAndGroupVo.getPlatformGroupName():"");
			mediaVo.setPlatformName(platFormAndGroupVo!=null?platFormAndGroupVo.getPlatformName():"");
			volist.add(mediaVo);
		});
		
		// The JSON payload has total, the row count across all pages, and list, the current page
		// only.
		Map<String,Object> map = new HashMap<>();
		map.put("total", pageInfo.getTotal());
		map.put("list", volist);
		return BaseJsonVo.success(map);
	}

	/**
	 * 删除指定素材
	 * id
	 */
	@Override
	public boolean deleteMedia(int id) {
		// This read goes through the 300 s id cache; a missing id gives false. Caches are cleared
		// before the row is deleted.
		WeiXinMediaEntity weiXinMedia = getWeiXinMediaById(id);
		if (weiXinMedia == null) {
			return false;
		}
		//清除素材缓存
		removeCache(weiXinMedia.getMediaId(), weiXinMedia.getId(),weiXinMedia.getPlatformId());
		return weiXinMediaMapper.deleteByPrimaryKey(id)>=1;
	}

	/**
	 * 根据多媒体mediaId获取多媒体列表
	 *  mediaId
	 */
	@Override
	public List<WeiXinMediaEntity> getMediaListByMediaId(String mediaId) {
		// Not cached. The pull methods call this once per item to find rows that already exist.
		return weiXinMediaMapper.getMediaListByMediaId(mediaId);
	}
	
	/**
	 * 根据多媒体mediaId获取多媒体
	 *  mediaId
	 */
	@Override
	@ReadThroughSingleCache(namespace = "WeiXinMediaService.getMediaByMediaId")
	public WeiXinMediaEntity getMediaByMediaId(@ParameterValueKeyProvider String mediaId) {
		WeiXinMediaEntity queryWeiXinMediaEntity = new WeiXinMediaEntity();
		queryWeiXinMediaEntity.setMediaId(mediaId);
		// Looks up a single row by an example entity with only mediaId set.
		return getWeiXinMedia(queryWeiXinMediaEntity);
	}
	
	

	/**
	 * 根据素材状态获取素材列表
	 *  status 素材状态
	 *  platformId 平台ID
	 */
	@Override
	@ReadThroughSingleCache(namespace = "WeiXinMediaService.getMediaListByStatus", expiration = 300)
	public List<WeiXinMediaEntity> getMediaListByStatus(@ParameterValueKeyProvider(order=0) Integer status,@ParameterValueKeyProvider(order=1) Integer platformId) {
		// The cache key is made from status and platformId in that order, so each pair is cached
		// on its own for 300 seconds.
		return weiXinMediaMapper.getMediaListByStatus(status,platformId);
	}

	/**
	 * 获取素材下拉框
	 */
	@Override
	@ReadThroughSingleCache(namespace = "WeiXinMediaService.getMediaListForOption", expiration = 300)
	public List<WeiXinMediaOptionVo> getMediaListForOption(@ParameterValueKeyProvider Integer platformId) {
		return weiXinMediaMapper.getMediaListForOption(platformId);
	}

	/**
	 * 修改素材
	 */
	@Override
	public boolean updateSelectMedia(WeiXinMediaEntity weiXinMedia) {
		removeCache(weiXinMedia.getMediaId(), weiXinMedia.getId(),weiXinMedia.getPlatformId());
		// Unlike saveMedia, this always updates by id. It never inserts, never uploads, and does
		// not strip the image domain, so the image URL must already be in stored form.
		return weiXinMediaMapper.updateByPrimaryKeySelective(weiXinMedia) >= 1;
	}

	/**
	 * 获取素材
	 */
	@Override
	public WeiXinMediaEntity getWeiXinMedia(WeiXinMediaEntity weiXinMediaEntity) {
		return weiXinMediaMapper.getSingle(weiXinMediaEntity);
	}
	
	/**
	 * 删除素材缓存
	 */
	private void removeCache(String mediaId, Integer Id,Integer platformId) {
		// Deletes are addressed by cache namespace plus key, and the namespaces match the
		// @ReadThroughSingleCache namespaces above.
		memcachedService.delete("WeiXinMediaService.getMediaListByStatus","1");
		memcachedService.delete("WeiXinMediaService.getMediaListByStatus","0");
		memcachedService.delete("WeiXinMediaService.getMediaListByStatus",String.valueOf(Integer.MAX_VALUE));
		// A null media id or id is turned into the key "" or "0", so the delete calls always get a
		// non-null key.
		memcachedService.delete("WeiXinMediaService.getMediaListByMediaId", mediaId==null?"":mediaId);
		memcachedService.delete("WeiXinMediaService.getMediaByMediaId",mediaId==null?"":mediaId);
		memcachedService.delete("WeiXinMediaService.getMediaListByMediaId", mediaId==null?"":mediaId);
		memcachedService.delete("WeiXinMediaService.getWeiXinMediaById",String.valueOf(Id==null?0:Id));
		// Only this platform's option list is cleared; option lists of other platforms stay cached
		// until they expire.
		memcachedService.delete("WeiXinMediaService.getMediaListForOption",String.valueOf(platformId));
	}
}
