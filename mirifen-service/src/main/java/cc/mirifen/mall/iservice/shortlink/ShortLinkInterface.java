/*
 * Contract for short links: creating one, resolving a short code to its mall URL, paging and
 * deleting links, and reading access counts.
 */
package cc.mirifen.mall.iservice.shortlink;

import cc.mirifen.active.entity.active.MallUrlQueryVo;
import cc.mirifen.active.entity.active.MallUrlVisiteVo;
import cc.mirifen.active.entity.active.MallUrlVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;

 public  interface ShortLinkInterface {

	 public BaseJsonVo delete(String id) ;
	 
	 public PageInfo<MallUrlVo> getShortLinkList( MallUrlQueryVo mallUrlQueryVo);
	 
	 public String getMallUrl(String shortCode);
	 
	 /**
	  * Saving reports through a BaseJsonVo, while getMallUrl and getShorterUrl return bare
	  * strings.
	  */
	 public BaseJsonVo saveMallUrl(String url,String title,Date expireTime,String desc) ;
	 
	 public String getShorterUrl(String url, String httpUrl, String SSLflag);
	 
	 public List<MallUrlVisiteVo> getShortLinkAccessCount(String shortCode);
	 
	 public Integer getShortLinkAccessLastCount(String accessTime);
	 
}
