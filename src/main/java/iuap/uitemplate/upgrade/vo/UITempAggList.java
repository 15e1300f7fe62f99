/*
 * Groups template entities into a system list and a customised list, as split by
 * UITempUpgradeUtil.getTempAggList. Both fields start null and the getters return the stored lists
 * themselves, so callers must set both lists before reading them.
 */
package iuap.uitemplate.upgrade.vo;

import iuap.uitemplate.upgrade.entity.UITempUpgradeEntity;

import java.util.List;

/**
 * 从数据库表中取出记录，转成的模板实体群集合
 * 
 */
public class UITempAggList {
	
	private List<UITempUpgradeEntity> sysTempList;
	private List<UITempUpgradeEntity> definedTempList;

	public List<UITempUpgradeEntity> getSysTempList() {
		return sysTempList;
	}

	public void setSysTempList(List<UITempUpgradeEntity> sysTempList) {
		this.sysTempList = sysTempList;
	}

	public List<UITempUpgradeEntity> getDefinedTempList() {
		return definedTempList;
	}

	public void setDefinedTempList(List<UITempUpgradeEntity> definedTempList) {
		this.definedTempList = definedTempList;
	}

}
