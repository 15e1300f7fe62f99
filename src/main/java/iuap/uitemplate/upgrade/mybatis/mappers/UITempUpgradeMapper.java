/*
 * Persistence operations used by UITempUpgradeService. query and update cover templates, and the
 * four Upgrade methods cover backup rows. The interface declares no insert or delete for
 * templates.
 */
package iuap.uitemplate.upgrade.mybatis.mappers;

import iuap.uitemplate.upgrade.entity.UITempUpgradeEntity;
import iuap.uitemplate.upgrade.entity.UITempUpgradeUpgradeEntity;

import java.util.List;

public interface UITempUpgradeMapper {

	void insertUpgrade(UITempUpgradeUpgradeEntity uiTempUpgradeEntity);
	
	void deleteUpgrade(UITempUpgradeUpgradeEntity uiTempUpgradeEntity);
	
	List<UITempUpgradeUpgradeEntity> queryUpgradeByPk_temp_root(UITempUpgradeUpgradeEntity uiTempUpgradeEntity);
	
	void updateUpgrade(UITempUpgradeUpgradeEntity uiTempUpgradeEntity);

	List<UITempUpgradeEntity> query(UITempUpgradeEntity uiTempEntity);
	
	void update(UITempUpgradeEntity uiTempEntity);
}
