/*
 * Declares three overloads of check, for a PageHelper page, a list of objects or one object, each
 * returning the same type it takes.
 */
package cc.mirifen.mall.iservice.check;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface OnlineCheckInterface {
	
	public PageInfo check(PageInfo pageInfo);
	
	/**
	 * A List<String> argument does not match List<Object>, so such a call resolves to
	 * check(Object) instead of this overload.
	 */
	public List<Object> check(List<Object> list);
	
	public Object check(Object object);

}
