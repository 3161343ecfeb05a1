/*
 * Carries an evaluation request: an order number, an integer flag, free text, a source string,
 * lists of good and bad tags, and per-product entries, on top of whatever ApiBaseForm already
 * holds. All fields are plain wrappers left null until set, and it is Serializable with a fixed
 * version id.
 */
package cc.mirifen.mall.form.evaluate;

import cc.mirifen.common.form.ApiBaseForm;

import java.io.Serializable;
import java.util.List;

public class EvaluateForm extends ApiBaseForm implements Serializable {
	private static final long serialVersionUID = 1L;
	private String orderNo;
	private Integer flag;
	private String evaluate;
	private String source;
	private List<String> goodTags;
	private List<String> badTags;
	private List<EvaluateProductForm> products;
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public Integer getFlag() {
		return flag;
	}
	public void setFlag(Integer flag) {
		this.flag = flag;
	}
	public String getEvaluate() {
		return evaluate;
	}
	public void setEvaluate(String evaluate) {
		this.evaluate = evaluate;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public List<String> getGoodTags() {
		return goodTags;
	}
	/**
	 * Setters keep the caller's list reference as given, so later changes to that list show
	 * through the getters.
	 */
	public void setGoodTags(List<String> goodTags) {
		this.goodTags = goodTags;
	}
	public List<String> getBadTags() {
		return badTags;
	}
	public void setBadTags(List<String> badTags) {
		this.badTags = badTags;
	}
	public List<EvaluateProductForm> getProducts() {
		return products;
	}
	public void setProducts(List<EvaluateProductForm> products) {
		this.products = products;
	}
	
	

}
