/*
 * Declares reading one, all or only valid platform groups by int id, and deleting one by id.
 */
package cc.mirifen.mall.iservice.platform;

import cc.mirifen.mall.entity.platform.PlatFormGroupEntity;

import java.util.List;

public interface PlatFormGroupInterface {
	void deletePlatFormGroup(int id);

	PlatFormGroupEntity getPlatFormGroup(int id);

	List<PlatFormGroupEntity> getValidPlatFormGroupList();

	List<PlatFormGroupEntity> getPlatFormGroupList();
}
