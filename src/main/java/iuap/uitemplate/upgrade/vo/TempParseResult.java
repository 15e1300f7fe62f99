/*
 * Holds what parsing one template yields: a map of component items by string key, the template
 * canvas and the source entity. getCompsMap never returns null; when no map was set, it creates an
 * empty HashMap and keeps it. Later calls therefore return that same map, and entries put in it
 * persist.
 */
package iuap.uitemplate.upgrade.vo;

import iuap.uitemplate.upgrade.entity.UITempUpgradeEntity;
import iuap.uitemplate.upgrade.template.UITempCanvas;

import java.util.HashMap;
import java.util.Map;

/**
 * 模板相关的解析结果，出自UITempParseUtil.parse
 * 
 */
public class TempParseResult {
	
	private Map<String, TempCompItem> compsMap;
	private UITempCanvas tempCanvas;
	private UITempUpgradeEntity tempEntity;
	
	public Map<String, TempCompItem> getCompsMap() {
		if (compsMap == null) {
			compsMap = new HashMap<String, TempCompItem>(1);
		}
		return compsMap;
	}
	public void setCompsMap(Map<String, TempCompItem> compsMap) {
		this.compsMap = compsMap;
	}
	public UITempCanvas getTempCanvas() {
		return tempCanvas;
	}
	public void setTempCanvas(UITempCanvas tempCanvas) {
		this.tempCanvas = tempCanvas;
	}
	public UITempUpgradeEntity getTempEntity() {
		return tempEntity;
	}
	public void setTempEntity(UITempUpgradeEntity tempEntity) {
		this.tempEntity = tempEntity;
	}
	
}
