/*
 * Declares the index navigation service with generic base operations keyed by String.
 */
package cc.mirifen.mall.iservice.item;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.item.IndexNavEntity;

public interface IndexNavInterface extends BaseInterface<IndexNavEntity,String>{}
