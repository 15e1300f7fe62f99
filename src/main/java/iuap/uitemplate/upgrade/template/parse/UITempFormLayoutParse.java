package iuap.uitemplate.upgrade.template.parse;

import com.fasterxml.jackson.databind.ObjectMapper;

import iuap.uitemplate.upgrade.consts.UITempLayoutConst;
import iuap.uitemplate.upgrade.template.UITempFormLayout;
import iuap.uitemplate.upgrade.template.UITempLayoutDetail;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UITempFormLayoutParse {
	private static Logger logger = LoggerFactory.getLogger(UITempFormLayoutParse.class);

	/**
	 * Only the layoutType and layoutDetail entries of the map are read. The map must not be null.
	 * An empty map yields a "pc" layout whose detail has no attributes.
	 */
	public static UITempFormLayout parse(Map<String,?> formLayoutMap) {
		UITempFormLayout formLayout = new UITempFormLayout();
		if(formLayoutMap.get(UITempLayoutConst.LAYOUTTYPE) != null){
			formLayout.setLayoutType(formLayoutMap.get(UITempLayoutConst.LAYOUTTYPE).toString());
		}
		
		UITempLayoutDetail layoutDetail = parseLayoutDetail(formLayoutMap);
		formLayout.setLayoutDetail(layoutDetail);
		
		return formLayout;
	}

	private static UITempLayoutDetail parseLayoutDetail(Map<String,?> formLayoutMap) {
		UITempLayoutDetail layoutDetail = new UITempLayoutDetail();
		Map<String,?> layoutDetailMap = getDetailMap(formLayoutMap);
		UITempLayoutDetailParse.parseLayoutDetail(layoutDetail,layoutDetailMap);
		return layoutDetail;
	}

	/**
	 * <b>formLayout解析如下</b><br>
	 * <table border="1">
	 *   <tr>
	 *     <td>layoutDetail:Map转json</td>
	 *   </tr>
	 *   <tr>
	 *     <td>layoutType:layout类型，默认pc</td>
	 *   </tr>
	 * </table>
	 * @param formLayout
	 * @return new JSONObject().put("layoutType", layoutType).put("layoutDetail", new JSONObject())
	 * @throws JSONException
	 */
	public static JSONObject parseFormLayout(UITempFormLayout formLayout) throws JSONException {
		// A null layout gives null, and the canvas JSON then holds null under formLayout.
		if(formLayout == null){
			return null;
		}
		JSONObject json = new JSONObject();
		
        String layoutType = formLayout.getLayoutType() ;
        json.put(UITempLayoutConst.LAYOUTTYPE,layoutType);
		
		UITempLayoutDetail layoutDetail = formLayout.getLayoutDetail();
		JSONObject layout = UITempLayoutDetailParse.parseLayoutDetail(layoutDetail);
		json.put(UITempLayoutConst.LAYOUTDETAIL, layout);

		return json;
	}
	
	/**
	 * If reading fails, the error is logged and the empty map created here is returned. Parsing
	 * into an untyped HashMap makes Jackson build nested objects as LinkedHashMap and arrays as
	 * ArrayList, which are the types UITempLayoutDetailParse recognises.
	 */
	public static Map<String,Object> string2Map(String jsonString){
		ObjectMapper maper = new ObjectMapper();
		Map<String,Object> jsonMap = new HashMap<String,Object>();
		try {
			jsonMap = maper.readValue(jsonString, HashMap.class);
		} catch (IOException e) {
			logger.error(e.getMessage());
		}
		return jsonMap;
	}

	public static Map<String,?> getDetailMap(Map<String,?> formLayoutMap) {
		// An empty map gives null, which parseLayoutDetail treats as no attributes.
		if(formLayoutMap.isEmpty()){
			return null;
		}
		Map<String,?> detailMap = null;
		Object layoutDetail = formLayoutMap.get(UITempLayoutConst.LAYOUTDETAIL);
		// layoutDetail may arrive already as a Map or as JSON text. A missing entry is passed on
		// as "" and goes through string2Map.
		if(layoutDetail instanceof Map){
			detailMap = (Map<String, ?>) layoutDetail;
		}else{
			detailMap = string2Map(layoutDetail==null?"":layoutDetail.toString());
		}
		return detailMap;
	}
}
