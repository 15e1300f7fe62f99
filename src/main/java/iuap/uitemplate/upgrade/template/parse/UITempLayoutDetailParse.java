/*
 * Converts layout detail between parsed map data and the UITempLayoutDetail model, and from the
 * model to Jettison JSON, recursing through any nesting. On the way in, lists become lists of
 * detail models, maps become nested detail models, and other values are stored as they are. List
 * elements that are not maps are wrapped in a detail holding only the UIT_FIELD_PROCESS_LIST key.
 * On the way out the same steps run in reverse, and such single-key wrappers go back to the bare
 * value. The two private overload pairs mirror each other: one builds model lists and the other
 * builds JSON arrays.
 */
package iuap.uitemplate.upgrade.template.parse;

import iuap.uitemplate.upgrade.consts.UITempLayoutConst;
import iuap.uitemplate.upgrade.template.UITempLayoutDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <b> 模板画布属性，其他属性如height，width等不做深入解析</b>
 * <p>
 * 所以，模型设计上，设计为<属性，值>键值对的map，按层次嵌套设计
 * 
 */
public class UITempLayoutDetailParse {
    private static Logger logger = LoggerFactory.getLogger(UITempLayoutDetailParse.class);

    /**
     * <属性,值>
     * 
     * @param layoutDetail
     * @param layoutDetailMap
     */
    public static void parseLayoutDetail(UITempLayoutDetail layoutDetail, Map<String, ?> layoutDetailMap) {
        if (layoutDetail == null) {
            layoutDetail = new UITempLayoutDetail();
        }
        // A null or empty map leaves the detail without attributes, which is what
        // UITempFormLayoutParse passes when the formLayout map is empty.
        if (layoutDetailMap == null || layoutDetailMap.isEmpty()) {
            return;
        }
        Set<String> keys = layoutDetailMap.keySet();
        for (String key : keys) {
            Object value = layoutDetailMap.get(key);
            // The list is stored under its key before it is filled, so the attribute exists even
            // when every element is skipped.
            if (value != null && value instanceof ArrayList) {
                List<UITempLayoutDetail> layoutDetailDetailList = new ArrayList<UITempLayoutDetail>();
                layoutDetail.addAttr(key, layoutDetailDetailList);
                parseLayoutDetailDetail(layoutDetailDetailList, value);
            } else if (value != null && value instanceof HashMap) {
                UITempLayoutDetail detail = new UITempLayoutDetail();
                parseLayoutDetail(detail, (Map<String, ?>) value);
                layoutDetail.addAttr(key, detail);
            } else {
                layoutDetail.addAttr(key, value);
            }
        }
    }

    /**
     * 属性为list时数据格式如下：<br>
     * <table border="1">
     * <tr>
     * <td>属性</td>
     * <td>属性</td>
     * <td>属性</td>
     * </tr>
     * <tr>
     * <td>属性</td>
     * <td>属性</td>
     * <td>属性</td>
     * </tr>
     * <tr>
     * <td>属性</td>
     * <td>属性</td>
     * <td>属性</td>
     * </tr>
     * </table>
     * <p>
     * 属性为map时数据格式如下：<br>
     * map中的属性值为key:value形式
     * 
     * @param layoutDetail
     * @return
     * @throws JSONException
     */
    public static JSONObject parseLayoutDetail(UITempLayoutDetail layoutDetail) throws JSONException {
        if (layoutDetail == null) {
            return null;
        }
        Map<String, Object> formMap = layoutDetail.getAttrsMap();
        // A detail with no attributes gives null instead of an empty JSON object, and this holds
        // for nested details too.
        if (formMap.isEmpty()) {
            return null;
        }
        Set<String> keys = formMap.keySet();
        JSONObject json = new JSONObject();
        for (String key : keys) {
            Object value = formMap.get(key);
            // In a model built by the map-reading method, list attributes hold ArrayLists of
            // detail models. The array is put into the JSON first and filled afterwards.
            if (value != null && value instanceof ArrayList) {
                JSONArray array = new JSONArray();
                json.put(key, array);
                parseLayoutDetailDetail(array, value);
            } else if (value != null && value instanceof UITempLayoutDetail) {
                JSONObject detailJson = parseLayoutDetail((UITempLayoutDetail) value);
                json.put(key, detailJson);
            } else {
                json.put(key, value);
            }
        }
        return json;
    }

    private static void parseLayoutDetailDetail(List<UITempLayoutDetail> layoutDetailList, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof ArrayList) {
            parseLayoutDetailList(layoutDetailList, (ArrayList<Object>) value);
        } else {
            logger.warn("基础控件");
        }
    }

    private static void parseLayoutDetailDetail(JSONArray array, Object value) throws JSONException {
        if (value == null) {
            return;
        }
        if (value instanceof ArrayList) {
            parseLayoutDetailList(array, (ArrayList<Object>) value);
        } else {
            logger.warn("基础控件");
        }
    }

    private static void parseLayoutDetailList(List<UITempLayoutDetail> layoutDetailList, ArrayList<Object> layoutDetailObjectList) {
        if (layoutDetailObjectList.isEmpty()) {
            return;
        }
        for (int index = 0; index < layoutDetailObjectList.size(); index++) {
            Object layoutDetailObject = layoutDetailObjectList.get(index);
            // Null elements are dropped, so the model list can be shorter than the source; for
            // example, [a map, null, "x"] gives two details: one parsed from the map and one
            // wrapping "x".
            if (layoutDetailObject == null) {
                continue;
            } else if (layoutDetailObject instanceof Map) {
                UITempLayoutDetail layoutDetail = new UITempLayoutDetail();
                layoutDetailList.add(layoutDetail);
                parseLayoutDetail(layoutDetail, (Map<String, ?>) layoutDetailObject);
            } else {
                // Scalars such as strings or numbers cannot hold attributes, so each is kept as
                // the single UIT_FIELD_PROCESS_LIST attribute of a new detail.
                UITempLayoutDetail layoutDetail = new UITempLayoutDetail();
                layoutDetail.addAttr(UITempLayoutConst.UIT_FIELD_PROCESS_LIST, layoutDetailObject);
                layoutDetailList.add(layoutDetail);
            }
        }
    }

    private static void parseLayoutDetailList(JSONArray array, ArrayList<Object> detailObjectList) throws JSONException {
        if (detailObjectList.isEmpty()) {
            return;
        }
        for (int index = 0; index < detailObjectList.size(); index++) {
            Object detailObject = detailObjectList.get(index);
            // Only detail models are written; any other element in the list is skipped.
            if (!(detailObject instanceof UITempLayoutDetail)) {
                continue;
            }
            // A detail whose only attribute is UIT_FIELD_PROCESS_LIST is written as its bare
            // value, which reverses the wrapping done on input; a wrapper holding "x" puts "x"
            // into the array, not an object.
            if (((UITempLayoutDetail) detailObject).getAttrsMap().containsKey(UITempLayoutConst.UIT_FIELD_PROCESS_LIST)
                    && (((UITempLayoutDetail) detailObject).getAttrsMap().size() == 1)) {
                array.put(((UITempLayoutDetail) detailObject).getAttrsMap().get(UITempLayoutConst.UIT_FIELD_PROCESS_LIST));
            } else {
                JSONObject json = parseLayoutDetail((UITempLayoutDetail) detailObject);
                array.put(json);
            }
        }
    }

}
