/*
 * Declares the index item service, inheriting generic operations keyed by String.
 */
package cc.mirifen.mall.iservice.item;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.item.IndexItemEntity;

public interface IndexItemInterface extends BaseInterface<IndexItemEntity,String>{}
