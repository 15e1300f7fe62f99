package iuap.uitemplate.upgrade.template;

/**
 * <b>UI模板——画布对象——formLayout属性</b>
 * new JSONObject().put("formLayout", new JSONObject())
 * @layoutType String 默认pc
 * @layoutDetail
 */
public class UITempFormLayout {
	/**
	 * The default is "pc", kept when the parsed formLayout has no layoutType.
	 */
	private String layoutType = "pc";
	private UITempLayoutDetail layoutDetail;
	/**
	 * @return the layoutType
	 */
	public String getLayoutType() {
		return layoutType;
	}
	/**
	 * @param layoutType the layoutType to set
	 */
	public void setLayoutType(String layoutType) {
		this.layoutType = layoutType;
	}
	/**
	 * @return the layoutDetail
	 */
	public UITempLayoutDetail getLayoutDetail() {
		return layoutDetail;
	}
	/**
	 * @param layoutDetail the layoutDetail to set
	 */
	public void setLayoutDetail(UITempLayoutDetail layoutDetail) {
		this.layoutDetail = layoutDetail;
	}
	
}
