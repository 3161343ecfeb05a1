/*
 * Maps an order XML document with JAXB through direct field access: an orderInfo element plus a
 * productInfo wrapper around the list of product entries.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "order")
@XmlAccessorType(XmlAccessType.FIELD)
public class EdbOrderVO implements Serializable {

	@XmlElement(name = "orderInfo")
	private EdbOrderInfoVO orderInfo;

	@XmlElementWrapper(name="productInfo") 
	private ArrayList<EdbOrderProductVO> product_item;

	public EdbOrderInfoVO getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(EdbOrderInfoVO orderInfo) {
		this.orderInfo = orderInfo;
	}
	
	public ArrayList<EdbOrderProductVO> getProduct_item() {
		return product_item;
	}

	public void setProduct_item(ArrayList<EdbOrderProductVO> product_item) {
		this.product_item = product_item;
	}	

}
