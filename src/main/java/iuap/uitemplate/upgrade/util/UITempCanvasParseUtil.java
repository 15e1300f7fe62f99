/*
 * Serializes a canvas model to a JSON string, with the form under FORM and the form layout under
 * FORMLAYOUT, each converted by its own parser class.
 */
package iuap.uitemplate.upgrade.util;

import iuap.uitemplate.upgrade.consts.UITempLayoutConst;
import iuap.uitemplate.upgrade.template.UITempCanvas;
import iuap.uitemplate.upgrade.template.UITempForm;
import iuap.uitemplate.upgrade.template.UITempFormLayout;
import iuap.uitemplate.upgrade.template.parse.UITempFormLayoutParse;
import iuap.uitemplate.upgrade.template.parse.UITempFormParse;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * <b>模板画布模型解析</b><br>
 */

public class UITempCanvasParseUtil {
	public static String parseTempCanvas(UITempCanvas tempCanvas) throws JSONException {
		// A null canvas gives null, not an empty JSON string.
		if(tempCanvas == null){
			return null;
		}
		JSONObject json = new JSONObject();
		
		UITempForm tempForm = tempCanvas.getForm();
		// This is null when the form is missing or has no attributes; the layout below is null
		// only when the canvas has none.
		JSONObject form = UITempFormParse.parseForm(tempForm);
		json.put(UITempLayoutConst.FORM, form);
		
		UITempFormLayout formLayout = tempCanvas.getFormLayout();
		JSONObject layout = UITempFormLayoutParse.parseFormLayout(formLayout);
		json.put(UITempLayoutConst.FORMLAYOUT, layout);
		
		return json.toString();
	}
}
