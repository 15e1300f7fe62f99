/*
 * Carries one component's item key, item code and component key; only the item code can be read
 * back.
 */
package iuap.uitemplate.upgrade.vo;

/**
 * 模板中的一个组件，出自UITempParseUtil.pushCompItem，按itemCode比较
 * 
 */
public class TempCompItem {
	
	private String itemKey;
	private String itemCode;
	private String componentKey;

	public String getItemCode() {
		return itemCode;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}
	public void setComponentKey(String componentKey) {
		this.componentKey = componentKey;
	}
	
}
