/*
 * Turns a template's stored JSON bytes into a parse result holding a layout canvas and a map of
 * components keyed by itemCode. The entity overload decodes the bytes and attaches the entity. The
 * byte overload decodes UTF-8 text into a map and hands it to getParseResult, which builds the
 * form and form layout through the parse classes. It then walks the layout detail tree recursively
 * with getParseResultComps, where componentKey tests decide at each node whether it is collected
 * or drilled into.
 */
package iuap.uitemplate.upgrade.util;

import iuap.uitemplate.upgrade.consts.UITempLayoutConst;
import iuap.uitemplate.upgrade.entity.UITempUpgradeEntity;
import iuap.uitemplate.upgrade.template.UITempCanvas;
import iuap.uitemplate.upgrade.template.UITempForm;
import iuap.uitemplate.upgrade.template.UITempFormLayout;
import iuap.uitemplate.upgrade.template.parse.UITempFormLayoutParse;
import iuap.uitemplate.upgrade.template.parse.UITempFormParse;
import iuap.uitemplate.upgrade.vo.TempCompItem;
import iuap.uitemplate.upgrade.vo.TempParseResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UITempParseUtil {
	private static Logger logger = LoggerFactory.getLogger(UITempParseUtil.class);

	/**
	 * 解析模板实体的二进制模板
	 * 
	 * @param tempEntity
	 */
	public static TempParseResult parse(UITempUpgradeEntity tempEntity) {
		// A null entity yields null rather than an empty result.
		if (tempEntity == null) {
			return null;
		}
		TempParseResult parseResult = parse(tempEntity.getJsontemp());
		parseResult.setTempEntity(tempEntity);
		return parseResult;
	}

	/**
	 * 返回空的解析结果
	 * 
	 * @param tempJson
	 */
	public static TempParseResult parse(String tempJson) {

		// The text argument is ignored; a fresh, empty result is returned.
		TempParseResult parseResult = new TempParseResult();
		return parseResult;
	}

	/**
	 * 利用java进行二进制解析
	 * 
	 * @return
	 */
	public static TempParseResult parse(byte[] tempBytes) {
		TempParseResult parseResult = new TempParseResult();
		try {
			// Null bytes give an empty result with no canvas and no components.
			if (tempBytes == null) {
				return parseResult;
			}
			String json = new String(tempBytes, "UTF-8");
			Map<String, Object> jsonMap = UITempFormLayoutParse.string2Map(json);
			return getParseResult(jsonMap, parseResult);

		} catch (UnsupportedEncodingException e) {
		}
		// Reached only when decoding throws; the exception is swallowed and the empty result
		// returned.
		return parseResult;
	}

	/**
	 * 解析json对象返回解析的结果对象。
	 * 
	 * @param jsonMap
	 * @param parseResult
	 * @return
	 */
	private static TempParseResult getParseResult(Map<String, Object> jsonMap, TempParseResult parseResult) {
		// A null map from string2Map leaves the result empty.
		if (jsonMap != null) {
			// 解析布局
			logger.info("解析布局开始====="+new Date().getTime());
			UITempCanvas tempCanvas = new UITempCanvas();
			UITempForm tempForm = new UITempForm();
			@SuppressWarnings("unchecked")
			Map<String, ?> formMap = (Map<String, ?>) jsonMap.get(UITempLayoutConst.FORM);
			UITempFormParse.parseForm(tempForm, formMap);
			@SuppressWarnings("unchecked")
			Map<String, ?> formLayoutMap = (Map<String, ?>) jsonMap.get(UITempLayoutConst.FORMLAYOUT);
			// 解析layout
			UITempFormLayout formLayout = UITempFormLayoutParse.parse(formLayoutMap);
			// 获取layoutDetail
			Map<String, ?> detailMap = UITempFormLayoutParse.getDetailMap(formLayoutMap);
			tempCanvas.setForm(tempForm);
			tempCanvas.setFormLayout(formLayout);
			parseResult.setTempCanvas(tempCanvas);
			logger.info("解析布局结束====="+new Date().getTime());
			// 解析组件
			logger.info("解析组件开始====="+new Date().getTime());
			parseResult = getParseResultComps(parseResult, detailMap);
			logger.info("解析组件结束====="+new Date().getTime());
		}

		return parseResult;
	}

	/**
	 * group/table升级的表格还需要循环下钻查找组件
	 * 组件分为简单组件和复杂组件：
	 * 简单组件包括column/label/text/number/refer等单值组件，可直接加入到组件集合
	 * 复杂组件包括可含有样例组件的columnpanel/tablelayout/table/form/grouptable等，需要循环下钻获取到简单组件才可加入组件集合
	 * @param parseResult
	 * @param detailMap
	 * @return
	 */
	private static TempParseResult getParseResultComps(TempParseResult parseResult, Map<String, ?> detailMap) {
		// 针对每个组件进行存储
		Object layoutDetail = detailMap.get("layoutDetail");
		// Leaf case: a node without a list of children is collected unless it is a ColumnPanel or
		// TableLayout.
		if (layoutDetail == null || !(layoutDetail instanceof ArrayList)) {
			boolean isBaseComp = isBaseComp(detailMap);
			if (isBaseComp) {
				pushCompItem(parseResult, detailMap);
			}
			return parseResult;
		}

		ArrayList LayoutDetailList = (ArrayList) layoutDetail;
		for (int index = 0; index < LayoutDetailList.size(); index++) {
			Object compObject = LayoutDetailList.get(index);
			if (compObject == null || !(compObject instanceof Map<?, ?>)) {
				continue;
			}
			@SuppressWarnings("unchecked")
			Map<String, ?> compMap = (Map<String, ?>) compObject;
			boolean isGroupTable = isGroupTable(detailMap);
			if (isGroupTable) {
				// 寻找子对象的layoutdetail
				Object groupLayoutDetail = detailMap.get("layoutDetail");
				if (groupLayoutDetail != null && groupLayoutDetail instanceof ArrayList) {
					ArrayList groupLauoutDetailList = (ArrayList) groupLayoutDetail;
					if (groupLauoutDetailList != null && groupLauoutDetailList.size() > 0) {
						if (groupLauoutDetailList.get(0) instanceof Map<?, ?>) {
							@SuppressWarnings("unchecked")
							Map<String, ?> groupLauoutDetailMap = (Map<String, ?>) groupLauoutDetailList.get(0);
							// 递归进行组件下钻
							getParseResultComps(parseResult, groupLauoutDetailMap);
						}
					}
				}
				continue;
			}
			// 是否是可编辑组件; the child's own type counts as well as the parent's, so a container
			// under a parent without componentKey is drilled too.
			boolean isBaseComp = isBaseComp(detailMap) && isBaseComp(compMap);
			// 是否是subform
			boolean isSub = isSub(detailMap) || isSub(compMap) || isGroupTable(compMap);
			// A child with a list is drilled into when either side is DataTable, Table, Form or
			// Grid, the child is a GroupTable, or either is a ColumnPanel or TableLayout.
			// Otherwise its children are not collected. A child with no layoutDetail is pushed
			// whatever its type, and one with a non-list layoutDetail is neither.
			Object subLayoutDetail = compMap.get("layoutDetail");
			// 复杂组件，例如subpart/cnative/columnpanel/tablelayout等（组件具备各自属性，需要提取作为独立组件）
			if (subLayoutDetail != null && subLayoutDetail instanceof ArrayList) {
				// 下钻查找组件
				if (isSub || !isBaseComp) {
					// Example: under a Form parent, a ColumnPanel child holding two Text items is
					// drilled and both items are pushed; under a Text parent, an Input child with
					// its own list is not drilled.
					ArrayList subLayoutDetailList = (ArrayList) subLayoutDetail;
					for (Object subLayoutDetailObject : subLayoutDetailList) {
						if (subLayoutDetailObject instanceof Map<?, ?>) {
							@SuppressWarnings("unchecked")
							Map<String, ?> subLayoutDetailMap = (Map<String, ?>) subLayoutDetailObject;
							// 递归进行组件下钻
							getParseResultComps(parseResult, subLayoutDetailMap);
						}
					}
				}
			}
			// 简单组件
			else if (subLayoutDetail == null) {
				// 加入组件集合parseResult
				pushCompItem(parseResult, compMap);
			}
		}
		return parseResult;
	}

	/**
	 * 前端可编辑组件
	 * 
	 * @param parseResult
	 * @param compMap
	 */
	private static void pushCompItem(TempParseResult parseResult, Map<String, ?> compMap) {
		// All three values must be Strings or absent, or the cast throws; a later component with
		// the same itemCode replaces an earlier one.
		String itemKey = (String) compMap.get("itemKey");
		String itemCode = (String) compMap.get("itemCode");
		String componentKey = (String) compMap.get("componentKey");
		TempCompItem compItem = new TempCompItem();
		compItem.setComponentKey(componentKey);
		compItem.setItemCode(itemCode);
		compItem.setItemKey(itemKey);
		parseResult.getCompsMap().put(itemCode, compItem);
	}

	/**
	 * 是否是基本组件
	 * 
	 * @param detailMap
	 * @return
	 */
	private static boolean isBaseComp(Map<String, ?> detailMap) {
		// A missing componentKey counts as a base component.
		String componentKey = getComponentKey(detailMap);
		if ("ColumnPanel".equals(componentKey) || "TableLayout".equals(componentKey)) {
			return false;
		}
		return true;
	}

	/**
	 * 组件是否是子表，是需要进一步获取子对象属性信息
	 * 
	 * @return
	 */
	private static boolean isSub(Map<String, ?> detailMap) {
		String componentKey = getComponentKey(detailMap);
		if ("DataTable".equals(componentKey) || "Table".equals(componentKey)
				|| "Form".equals(componentKey) || "Grid".equals(componentKey)) {
			return true;
		}
		return false;
	}

	/**
	 * 组件是否是grouptable，是则进一步获取子对象属性信息
	 * 
	 * @param detailMap
	 * @return
	 */
	private static boolean isGroupTable(Map<String, ?> detailMap) {
		String componentKey = getComponentKey(detailMap);
		if ("GroupTable".equals(componentKey)) {
			return true;
		}
		return false;
	}

	/**
	 * 获取组件componentKey
	 * 
	 * @param detailMap
	 * @return
	 */
	private static String getComponentKey(Map<String, ?> detailMap) {
		// A non-String componentKey makes this cast throw ClassCastException.
		return (String) detailMap.get("componentKey");
	}

}
