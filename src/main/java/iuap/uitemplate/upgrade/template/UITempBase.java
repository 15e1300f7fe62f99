/*
 * Base model that keeps every attribute as a key-value map, so nested template parts need no fixed
 * fields; the map is created on first use and is never returned as null.
 */
package iuap.uitemplate.upgrade.template;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>UI模板模型基类，所有类型属性都转成Map形式来处理</b>
 */
public class UITempBase {
	private Map<String,Object> attrsMap;

	public Map<String, Object> getAttrsMap() {
		if(attrsMap == null){
			attrsMap = new HashMap<String,Object>();
		}
		return attrsMap;
	}

	public void setAttrsMap(Map<String, Object> hashMap) {
		this.attrsMap = hashMap;
	}
	
	public void addAttr(String key, Object value){
		this.getAttrsMap().put(key, value);
	}
}
