package iuap.uitemplate.upgrade.template;

/**
 * <b>UI模板——画布</b>
 */
public class UITempCanvas {
	/**
	 * Either part may stay null. UITempCanvasParseUtil then writes null under that key instead of
	 * failing.
	 */
	private UITempForm form;
	private UITempFormLayout formLayout;
	/**
	 * @return the form
	 */
	public UITempForm getForm() {
		return form;
	}
	/**
	 * @param form the form to set
	 */
	public void setForm(UITempForm form) {
		this.form = form;
	}
	/**
	 * @return the formLayout
	 */
	public UITempFormLayout getFormLayout() {
		return formLayout;
	}
	/**
	 * @param formLayout the formLayout to set
	 */
	public void setFormLayout(UITempFormLayout formLayout) {
		this.formLayout = formLayout;
	}
}
