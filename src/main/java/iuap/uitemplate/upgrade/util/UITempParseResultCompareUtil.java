/*
 * Merges a system UI template's layout into a user-customised template during an upgrade. compare
 * first checks the simple components of both parse results. Only when the result then reports an
 * update does it walk the layout trees: compareCanvas and compareLayout just pass down to
 * compareLayoutDetail, which edits the customised template's layout lists in place. It adds
 * missing system columns, or hands form, table-layout and table entries to UITempTableLayoutUtil.
 * The edited customised canvas is then serialised back to UTF-8 JSON and stored on the customised
 * entity that the result carries.
 */
package iuap.uitemplate.upgrade.util;

import iuap.uitemplate.upgrade.consts.UITempCompAttrConst;
import iuap.uitemplate.upgrade.consts.UITempCompConst;
import iuap.uitemplate.upgrade.consts.UITempLayoutConst;
import iuap.uitemplate.upgrade.template.UITempCanvas;
import iuap.uitemplate.upgrade.template.UITempFormLayout;
import iuap.uitemplate.upgrade.template.UITempLayoutDetail;
import iuap.uitemplate.upgrade.vo.TempCompItem;
import iuap.uitemplate.upgrade.vo.TempCompareResult;
import iuap.uitemplate.upgrade.vo.TempParseResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jettison.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless helper; every method is static and works only on the objects passed in, apart from the
 * shared logger.
 */
public class UITempParseResultCompareUtil {
	private static Logger logger = LoggerFactory.getLogger(UITempParseResultCompareUtil.class);

	/**
	 * 比较系统模板和用户自定义模板
	 * @param sysTempResult
	 * @param definedTempResult
	 */
	public static TempCompareResult compare(TempParseResult sysTempResult, TempParseResult definedTempResult) {
		TempCompareResult tempCompareResult = new TempCompareResult();
		// 存储实体类
		tempCompareResult.setTempEntity(definedTempResult.getTempEntity());
		
		// Component comparison runs over the result before isUpdate is read, so layout merging and
		// reserialising depend on what that pass records.
		compareSimpleComps(sysTempResult, definedTempResult, tempCompareResult);

		// Once an update is reported, both parse results must hold a canvas with a form layout and
		// layout detail, since each level dereferences them directly.
		if (tempCompareResult.isUpdate()) {
			// 比较模板
			compareCanvas(sysTempResult.getTempCanvas(), definedTempResult.getTempCanvas(), tempCompareResult);

			// 升级后重组模板
			updateTempCompareResult(definedTempResult, tempCompareResult);
		}
		// When no update is reported, the result still carries the customised entity, with its
		// JSON bytes untouched.
		return tempCompareResult;
	}

	/**
	 * 更新模板
	 * @param definedTempResult
	 * @param tempCompareResult
	 */
	private static void updateTempCompareResult(TempParseResult definedTempResult, TempCompareResult tempCompareResult) {
		try {
			// Serialises the customised canvas that compareCanvas has just changed in place, so
			// the stored bytes include the merged columns and tables.
			String definedJson = UITempCanvasParseUtil.parseTempCanvas(definedTempResult.getTempCanvas());
			// A null JSON string leaves the entity's existing bytes as they were.
			if (definedJson != null) {
				tempCompareResult.getTempEntity().setJsontemp(definedJson.getBytes("utf-8"));
			}
		} catch (JSONException e) {
			// On a JSON or encoding failure only the message is logged, and the entity keeps its
			// old bytes; compare still returns normally.
			logger.error(e.getMessage());
		} catch (UnsupportedEncodingException e) {
			logger.error(e.getMessage());
		}
		
	}

	/**
	 * 比较简单组件
	 * @param sysTempResult
	 * @param definedTempResult
	 */
	private static void compareSimpleComps(TempParseResult sysTempResult, TempParseResult definedTempResult, TempCompareResult tempCompareResult) {
		// 系统模板组件
		Map<String, TempCompItem> sysCompsMap = sysTempResult.getCompsMap();
		// 用户模板组件
		Map<String, TempCompItem> definedCompsMap = definedTempResult.getCompsMap();
		// 检查
		UITempCompItemCompareUtil.compare(sysCompsMap, definedCompsMap, tempCompareResult);
	}

	/**
	 * 比较布局
	 * @param sysTempCanvas
	 * @param definedTempCanvas
	 */
	private static void compareCanvas(UITempCanvas sysTempCanvas, UITempCanvas definedTempCanvas, TempCompareResult tempCompareResult) {
		// 布局
		compareLayout(sysTempCanvas.getFormLayout(), definedTempCanvas.getFormLayout(), tempCompareResult);
	}

	/**
	 * 布局
	 * @param sysFormLayout
	 * @param defiendFormLayout
	 */
	private static void compareLayout(UITempFormLayout sysFormLayout, UITempFormLayout defiendFormLayout, TempCompareResult tempCompareResult) {
		// layoutdetail
		compareLayoutDetail(sysFormLayout.getLayoutDetail(), defiendFormLayout.getLayoutDetail(), tempCompareResult);
	}

	/**
	 * <p>比较layoutDetail</p>
	 * @param sysTempLayoutDetail
	 * @param defiendTempLayoutDetail
	 */
	@SuppressWarnings("unchecked")
	private static void compareLayoutDetail(UITempLayoutDetail sysTempLayoutDetail, UITempLayoutDetail defiendTempLayoutDetail, TempCompareResult tempCompareResult) {
		// The customised map drives the walk, while the system map is only searched for
		// counterparts at the same level.
		Map<String,Object> sysAttrsMap = sysTempLayoutDetail.getAttrsMap();
		Map<String,Object> definedAttrsMap = defiendTempLayoutDetail.getAttrsMap();
		Object layoutDetailValue = definedAttrsMap.get(UITempLayoutConst.LAYOUTDETAIL);
		// A customised detail with no child list has nothing to merge.
		if(layoutDetailValue == null){
			return;
		}
		// Only ArrayList values are walked; any other value type is ignored.
		if(layoutDetailValue instanceof ArrayList){
			List<UITempLayoutDetail> layoutDetailList = (List<UITempLayoutDetail>) layoutDetailValue;
			for(UITempLayoutDetail layoutDetail:layoutDetailList){
				Map<String,Object> attrsMap = layoutDetail.getAttrsMap();
				// Each entry is dispatched on its componentKey; keys matching none of the branches
				// below are left alone.
				Object componentKeyObject = attrsMap.get(UITempLayoutConst.COMPONETKEY);
				// Entries lacking a component key, and labels, are passed over.
				if(componentKeyObject == null || UITempCompConst.LABEL.equals(componentKeyObject.toString())){
					continue;
				}
				String componentKey = componentKeyObject.toString();
				// 如果是columnpanel
				if(componentKey.equals(UITempCompConst.COLUMNPANEL)){
					Object sysLayoutDetailValue = sysAttrsMap.get(UITempLayoutConst.LAYOUTDETAIL);
					if(sysLayoutDetailValue == null){
						// The system side is the same for every entry, so this return ends the
						// pass; the guards on one entry below skip only that entry.
						return;
					}
					// Without a subFormId the customised column panel cannot be paired with a
					// system one, so it is skipped.
					if(attrsMap.get(UITempCompConst.SUBFORMID) == null){
						continue;
					}
					// 获取定制数据的id
					Object subFormId = attrsMap.get(UITempCompConst.SUBFORMID);
					// The customised panel's size must be present and numeric, or toString or
					// Integer.valueOf throws.
					int definedSize = Integer.valueOf(attrsMap.get(UITempCompConst.SIZE).toString());
					// 判断系统layouDetail
					if(sysLayoutDetailValue instanceof ArrayList){
						List<UITempLayoutDetail> sysLayoutDetailList = (ArrayList<UITempLayoutDetail>) sysLayoutDetailValue;
						for(UITempLayoutDetail sysLayoutDetail:sysLayoutDetailList){
							Map<String,Object> sysDetailAttrsMap = sysLayoutDetail.getAttrsMap();
							Object sysComponentKey = sysDetailAttrsMap.get(UITempLayoutConst.COMPONETKEY);
							if(sysComponentKey == null || UITempCompConst.LABEL.equals(sysComponentKey)){
								continue;
							}
							// 根据subFormId找到匹配的对象进行组件匹配
							if(sysComponentKey.toString().equals(UITempCompConst.COLUMNPANEL)){
								// Pairing uses String equality against the system subFormId, so a
								// system value stored as a non-String never matches.
								if(subFormId.toString().equals(sysDetailAttrsMap.get(UITempCompConst.SUBFORMID))){
									int sysSize = Integer.valueOf(sysDetailAttrsMap.get(UITempCompConst.SIZE).toString());
									Object sysLayoutDetailObject = sysDetailAttrsMap.get(UITempLayoutConst.LAYOUTDETAIL);
									Object definedLayoutObject = attrsMap.get(UITempLayoutConst.LAYOUTDETAIL);
									if(sysLayoutDetailObject == null || definedLayoutObject == null){
										continue;
									}
									if(!(sysLayoutDetailObject instanceof ArrayList) || !(definedLayoutObject instanceof ArrayList)){
										continue;
									}
									// With differing sizes the customised panel is left unchanged;
									// columns are merged only between panels of equal size.
									if(definedSize != sysSize){
										continue;
									}
									List<UITempLayoutDetail> definedLayoutList = (List<UITempLayoutDetail>)definedLayoutObject;
									List<UITempLayoutDetail> sysLayoutList = (List<UITempLayoutDetail>)sysLayoutDetailObject;
									// Missing system columns are gathered here and appended after
									// the scan, so the inner search only compares against the
									// customised columns as they were on entry.
									List<UITempLayoutDetail> addLayoutList = new ArrayList<UITempLayoutDetail>();
									// Example: system columns whose first items have item codes a,
									// b, c, against customised columns starting with a and c; only
									// b is unmatched, so the customised list becomes a, c, b.
									for(int index = 0; index < sysLayoutList.size(); index++){
										UITempLayoutDetail sysDetail = sysLayoutList.get(index);
										Object sysColumnLayout = sysDetail.getAttrsMap().get(UITempLayoutConst.LAYOUTDETAIL);
										if(sysColumnLayout == null || !(sysColumnLayout instanceof ArrayList)){
											continue;
										}
										List<UITempLayoutDetail> sysColumnLayoutList = (List<UITempLayoutDetail>)sysColumnLayout;
										if(sysColumnLayoutList == null || sysColumnLayoutList.size() == 0){
											continue;
										}
										// 从columnpanel下，获取对应itemCode的位置
										Object itemCodeObject = sysColumnLayoutList.get(0).getAttrsMap().get(UITempCompAttrConst.ITEMCODE);
										if(itemCodeObject == null){
											continue;
										}
										boolean contain = false;
										// Linear search of the customised columns, each identified
										// the same way; the equals call needs a String itemCode on
										// the customised side to match.
										for(int i = 0; i < definedLayoutList.size(); i++){
											UITempLayoutDetail definedDetail = definedLayoutList.get(i);
											Object definedColumnLayout = definedDetail.getAttrsMap().get(UITempLayoutConst.LAYOUTDETAIL);
											if(definedColumnLayout == null || !(definedColumnLayout instanceof ArrayList)){
												continue;
											}
											List<UITempLayoutDetail> definedColumnLayoutList = (List<UITempLayoutDetail>)definedColumnLayout;
											if(definedColumnLayoutList == null || definedColumnLayoutList.size() == 0){
												continue;
											}
											// 从columnpanel下，获取对应itemCode的位置
											Object definedItemCode = definedColumnLayoutList.get(0).getAttrsMap().get(UITempCompAttrConst.ITEMCODE);
											if(definedItemCode != null && itemCodeObject.toString().equals(definedItemCode)){
												contain = true;
												break;
												
											}
											
										}
										if(!contain){
											addLayoutList.add(sysDetail);
										}
									}
									// The system column objects are appended as they are, shared by
									// both templates; size stays.
									definedLayoutList.addAll(addLayoutList);
								}
							}
						}
					}
				}
				// 如果是form或tablelayout
				else if(componentKey.equals(UITempCompConst.TABLELAYOUT) || componentKey.equals(UITempCompConst.FORM)){
					Object sysLayoutDetailValue = sysAttrsMap.get(UITempLayoutConst.LAYOUTDETAIL);
					if(sysLayoutDetailValue == null){
						return;
					}
					if(attrsMap.get(UITempCompConst.SUBFORMID) == null){
						continue;
					}
					Object subFormId = attrsMap.get(UITempCompConst.SUBFORMID);
					// rows and cols must be stored as Integer objects: a missing value fails
					// unboxing, and any other type fails the cast.
					int rows = (Integer)attrsMap.get(UITempCompAttrConst.ROWS);
					int cols = (Integer)attrsMap.get(UITempCompAttrConst.COLS);
					// 判断系统layouDetail
					if(sysLayoutDetailValue instanceof ArrayList){
						// Unlike column panels, form and table-layout entries are not paired here;
						// the whole system child list is passed along with the subFormId and grid
						// size.
						UITempTableLayoutUtil.updateTableLayout(attrsMap, sysLayoutDetailValue, subFormId, rows, cols,componentKey);
						
					}
				}
				// 如果是grouptable
				else if(componentKey.equals(UITempCompConst.GROUPTABLE)){
					Object sysLayoutDetailValue = sysAttrsMap.get(UITempLayoutConst.LAYOUTDETAIL);
					if(sysLayoutDetailValue == null){
						return;
					}
					if(attrsMap.get(UITempCompConst.SUBFORMID) == null){
						continue;
					}
					// 判断系统模板和用户模板成员是否在用户模板subpart中
					Object subFormId = attrsMap.get(UITempCompConst.SUBFORMID);
					Object definedDetailObject = attrsMap.get(UITempLayoutConst.LAYOUTDETAIL);
					if(definedDetailObject == null){
						continue;
					}
					// The customised group table's first child becomes the root for the nested
					// comparison; an empty or non-list value skips the group.
					UITempLayoutDetail definedLayoutDetail = null;
					if(definedDetailObject instanceof ArrayList){
						List<UITempLayoutDetail> definedLayoutDetailList = (ArrayList<UITempLayoutDetail>)definedDetailObject;
						if(definedLayoutDetailList != null && definedLayoutDetailList.size() > 0){
							definedLayoutDetail = definedLayoutDetailList.get(0);
						}
					}
					if(definedLayoutDetail == null){
						continue;
					}
					// 判断系统layouDetail
					if(sysLayoutDetailValue instanceof ArrayList){
						List<UITempLayoutDetail> sysLayoutDetailList = (ArrayList<UITempLayoutDetail>) sysLayoutDetailValue;
						for(UITempLayoutDetail sysLayoutDetail:sysLayoutDetailList){
							Map<String,Object> sysDetailAttrsMap = sysLayoutDetail.getAttrsMap();
							Object sysComponentKey = sysDetailAttrsMap.get(UITempLayoutConst.COMPONETKEY);
							if(sysComponentKey == null || UITempCompConst.LABEL.equals(sysComponentKey)){
								continue;
							}
							if(!sysComponentKey.equals(UITempCompConst.GROUPTABLE)){
								continue;
							}
							// subFormId is compared with Object.equals here, so both sides must
							// have the same type as well as the same value.
							if(!subFormId.equals(sysDetailAttrsMap.get(UITempCompConst.SUBFORMID))){
								continue;
							}
							Object sysDetailObject = sysDetailAttrsMap.get(UITempLayoutConst.LAYOUTDETAIL);
							if(sysDetailObject instanceof ArrayList){
								List<UITempLayoutDetail> sysDetailList = (ArrayList<UITempLayoutDetail>)sysDetailObject;
								if(sysDetailList!=null && sysDetailList.size()>0){
									UITempLayoutDetail sysDetail = sysDetailList.get(0);
									// Recurses on the first child of each matching system group
									// table against the customised first child, so panels and
									// tables nested in groups are merged by the same rules;
									// several matching system groups all merge into that one
									// customised child.
									compareLayoutDetail(sysDetail, definedLayoutDetail, tempCompareResult);
								}
								
							}
						}
					}
				}
				// datatable 不做处理
				else if(componentKey.equals(UITempCompConst.DATATABLE)){
					
				}
				// 表格
				else if(componentKey.equals(UITempCompConst.TABLE)){
					Object sysLayoutDetailValue = sysAttrsMap.get(UITempLayoutConst.LAYOUTDETAIL);
					if(sysLayoutDetailValue == null){
						return;
					}
					if(attrsMap.get(UITempCompConst.SUBFORMID) == null){
						continue;
					}
					// 判断系统模板和用户模板成员是否在用户模板subpart中
					Object subFormId = attrsMap.get(UITempCompConst.SUBFORMID);
					// 判断系统layouDetail
					if(sysLayoutDetailValue instanceof ArrayList){
						// Tables are handed over like form layouts but without a grid size; no
						// pairing is done in this method.
						UITempTableLayoutUtil.extractTable(attrsMap, sysLayoutDetailValue, subFormId);
					}
				}
			}
		}
	}
}
