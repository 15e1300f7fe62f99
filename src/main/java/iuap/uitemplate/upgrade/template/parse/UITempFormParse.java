/*
 * Copies a form's attributes from a plain map into the form model, and from the model into a flat
 * JSON object. Values are copied as they are, with no nested conversion.
 */
package iuap.uitemplate.upgrade.template.parse;

import iuap.uitemplate.upgrade.template.UITempForm;

import java.util.Map;
import java.util.Set;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class UITempFormParse {
	public static void parseForm(UITempForm tempForm, Map<String,?> formMap){
		if(formMap.isEmpty()){
			return;
		}
		Set<String> keys = formMap.keySet();
		for(String key : keys){
			Object value = formMap.get(key);
			tempForm.addAttr(key, value);
		}
	}

	public static JSONObject parseForm(UITempForm tempForm) throws JSONException {
		if(tempForm == null){
			return null;
		}
		Map<String, Object> formMap = tempForm.getAttrsMap();
		// A form with no attributes gives null rather than an empty JSON object.
		if(formMap.isEmpty()){
			return null;
		}
		Set<String> keys = formMap.keySet();
		JSONObject json = new JSONObject();
		for(String key : keys){
			Object value = formMap.get(key);
			json.put(key, value);
		}
		return json;
	}

	
}
