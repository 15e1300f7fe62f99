/*
 * Carries the outcome of comparing two templates: a flag, false until set, that tells whether an
 * update applies, plus the related template entity.
 */
package iuap.uitemplate.upgrade.vo;

import iuap.uitemplate.upgrade.entity.UITempUpgradeEntity;

/**
 * 两个模板相比较的结果，出自UITempParseResultCompareUtil.compare
 * 
 */
public class TempCompareResult {
	
	private boolean update = false;
	private UITempUpgradeEntity tempEntity;

	public boolean isUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	public UITempUpgradeEntity getTempEntity() {
		return tempEntity;
	}

	public void setTempEntity(UITempUpgradeEntity tempEntity) {
		this.tempEntity = tempEntity;
	}

}
