/*
 * Merges cells from a system template's table layout into a customised template's layout, adding
 * only the cells the customised copy lacks. updateTableLayout picks the system components that
 * match a component key and sub-form id, and passes each one to processLayoutBySubFormId. That
 * method matches cells by the item code of their first nested entry and appends the missing ones
 * in new rows of blank cells made by getEmptyTdLayoutDetail. extractTable does the same for a
 * TABLE component, but at column level. All changes are made in place in the attrsMap passed in.
 */
package iuap.uitemplate.upgrade.util;

import iuap.uitemplate.upgrade.consts.UITempCompAttrConst;
import iuap.uitemplate.upgrade.consts.UITempCompConst;
import iuap.uitemplate.upgrade.consts.UITempLayoutConst;
import iuap.uitemplate.upgrade.template.UITempLayoutDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 模板公共方法:表格布局相关的操作方法
 * 
 */
public class UITempTableLayoutUtil {

	/**
	 * 更新布局信息
	 * @param attrsMap ：定制模板对应表格的布局
	 * @param sysLayoutDetailValue ：系统模板中表格对应的布局
	 * @param subFormId 一个表格对应一个布局
	 * @param rows
	 * @param cols
	 * @param updateComponentKey
	 */
	public static void updateTableLayout(Map<String, Object> attrsMap, Object sysLayoutDetailValue, Object subFormId, int rows, int cols, String updateComponentKey) {
		// Elements must be UITempLayoutDetail; the cast is unchecked, so a wrong element fails
		// only when the loop reads it.
		List<UITempLayoutDetail> sysLayoutDetailList = (List<UITempLayoutDetail>)sysLayoutDetailValue;
		for(UITempLayoutDetail sysLayoutDetail : sysLayoutDetailList) {
			Map<String, Object> sysDetailAttrsMap = sysLayoutDetail.getAttrsMap();
			Object sysComponentKey = sysDetailAttrsMap.get(UITempLayoutConst.COMPONETKEY);
			if (sysComponentKey == null) {
				continue;
			}
			if(UITempCompConst.LABEL.equals(sysComponentKey)) {
				continue;
			}
			// Only a component with the requested key in the same sub-form is merged, and
			// subFormId must not be null. If several components match, each runs a merge in turn.
			if(!sysComponentKey.equals(updateComponentKey) || !subFormId.equals(sysDetailAttrsMap.get(UITempCompConst.SUBFORMID))) {
				continue;
			}
			processLayoutBySubFormId(attrsMap, rows, cols, sysDetailAttrsMap);
		}
	}

	private static void processLayoutBySubFormId(Map<String, Object> attrsMap, int rows, int cols, Map<String, Object> sysDetailAttrsMap) {
		Object defiendLayoutDetailObject = attrsMap.get(UITempLayoutConst.LAYOUTDETAIL);
		Object sysLayoutDetailObject = sysDetailAttrsMap.get(UITempLayoutConst.LAYOUTDETAIL);
		// Both sides need a layout list; without one there is either nothing to compare against or
		// nothing to add.
		if(defiendLayoutDetailObject == null || sysLayoutDetailObject == null) {
			return;
		}
		if(defiendLayoutDetailObject instanceof ArrayList 
				&& sysLayoutDetailObject instanceof ArrayList) {
			List<UITempLayoutDetail> definedLayoutlList = (List<UITempLayoutDetail>)defiendLayoutDetailObject;
			List<UITempLayoutDetail> sysLayoutlList = (List<UITempLayoutDetail>)sysLayoutDetailObject;
			List<UITempLayoutDetail> addLayoutDetailList = new ArrayList<UITempLayoutDetail>();
			// A system cell counts as present when some customised cell's first nested entry has
			// the same item code, compared as strings. System cells with no nested entries or no
			// item code are never added.
			for(int index = 0; index < sysLayoutlList.size(); index ++) {
				UITempLayoutDetail sysDetail = sysLayoutlList.get(index);
				Object tdLayout = sysDetail.getAttrsMap().get(UITempLayoutConst.LAYOUTDETAIL);
				if(tdLayout != null && tdLayout instanceof ArrayList) {
					List<UITempLayoutDetail> tdLayoutDetailList = (List)tdLayout;
					if (tdLayoutDetailList == null || tdLayoutDetailList.size() <= 0) {
						continue;
					}
					Object itemCodeObject = tdLayoutDetailList.get(0).getAttrsMap().get(UITempCompAttrConst.ITEMCODE);
					if(itemCodeObject == null) {
						continue;
					}
					boolean contain = false;
					for(int i = 0; i < definedLayoutlList.size(); i ++) {
						UITempLayoutDetail definedDetail = definedLayoutlList.get(i);
						Object definedTdLayout = definedDetail.getAttrsMap().get(UITempLayoutConst.LAYOUTDETAIL);
						if(definedTdLayout != null && definedTdLayout instanceof ArrayList) {
							List<UITempLayoutDetail> definedTdLayoutDetailList = (List)definedTdLayout;
							if (definedTdLayoutDetailList == null || definedTdLayoutDetailList.size() <= 0) {
								continue;
							}
							Object defindItemCodeObject = definedTdLayoutDetailList.get(0).getAttrsMap().get(UITempCompAttrConst.ITEMCODE);
							if(defindItemCodeObject != null && defindItemCodeObject.toString().equals(itemCodeObject.toString())) {
								contain = true;
								break;
							}
						}
					}
					if(!contain) {
						addLayoutDetailList.add(sysDetail);
					}
				}
			}
			if(addLayoutDetailList.size() > 0) {
				int startAddIndex = definedLayoutlList.size();
				int addSize = addLayoutDetailList.size();
				// Blank cells are cloned from the first missing cell, so every new cell shares its
				// other attribute values.
				UITempLayoutDetail addLayoutDetail = addLayoutDetailList.get(0);
				// addSize / cols rounded up. Example: with 3 missing cells and cols 2, addRows is 2,
				// so 4 blank cells are appended; with 4 and 2 it is 2 as well, and no blank row
				// follows. cols must not be zero.
				int addRows = (addSize + cols - 1) / cols;
				int totalCount = addRows * cols; 
				for(int addIndex = 0; addIndex < totalCount; addIndex ++) {
					// Cells fill row by row, starting at row number rows. Example: rows 3, cols 2
					// and three missing cells give coordinates 3_0, 3_1, 4_0, 4_1.
					int addRow = addIndex / cols;
					int addCol = addIndex % cols;
					int curRow = rows + addRow;
					String coordinate = curRow + "_" + addCol;
					UITempLayoutDetail blankLayoutDetail = getEmptyTdLayoutDetail(addLayoutDetail);
					blankLayoutDetail.getAttrsMap().put(UITempCompAttrConst.COORDINATE, coordinate);
					definedLayoutlList.add(blankLayoutDetail);
					// This is overwritten on each pass, so ROWS ends at rows + addRows, which is 5
					// in the example.
					attrsMap.put(UITempCompAttrConst.ROWS, curRow + 1);
				}
				// The first addSize blanks, in order, receive the missing cells' nested layouts,
				// so in the example 4_1 stays empty. startAddIndex points at the first blank
				// because the blanks were appended after the existing cells.
				for(int addIndex = 0; addIndex < addSize; addIndex ++) {
					int newIndex = startAddIndex + addIndex;
					Map<String, Object> curAttrsmap = definedLayoutlList.get(newIndex).getAttrsMap();
					curAttrsmap.put(UITempLayoutConst.LAYOUTDETAIL, addLayoutDetailList.get(addIndex).getAttrsMap().get(UITempLayoutConst.LAYOUTDETAIL));
				}
			}
		}
	}
	/**
	 * extractTable：抽取系统模板表格里面的列到定制模板中
	 *
	 */
	public static void extractTable(Map<String, Object> attrsMap, Object sysLayoutDetailValue, Object subFormId) {
		List<UITempLayoutDetail> sysLayoutDetailList = (List<UITempLayoutDetail>)sysLayoutDetailValue;
		for(UITempLayoutDetail sysLayoutDetail : sysLayoutDetailList) {
			Map<String, Object> sysDetailAttrsMap = sysLayoutDetail.getAttrsMap();
			Object sysComponentKey = sysDetailAttrsMap.get(UITempLayoutConst.COMPONETKEY);
			if (sysComponentKey == null) {
				continue;
			}
			if(UITempCompConst.LABEL.equals(sysComponentKey)) {
				continue;
			}
			// This is the same filter as in updateTableLayout, but the component key is fixed to
			// TABLE; subFormId must not be null.
			if(!sysComponentKey.equals(UITempCompConst.TABLE) || !subFormId.equals(sysDetailAttrsMap.get(UITempCompConst.SUBFORMID))) {
				//只抽取表格组件的数据
				continue;
			}
			// The component's nested list holds its columns; a missing or non-list value skips the
			// component.
			Object sysRelationDetail = sysDetailAttrsMap.get(UITempLayoutConst.LAYOUTDETAIL);
			if(sysRelationDetail == null || !(sysRelationDetail instanceof ArrayList)) {
				continue;
			}
			Object defiendLayoutDetailObject = attrsMap.get(UITempLayoutConst.LAYOUTDETAIL);
			Object sysLayoutDetailObject = sysDetailAttrsMap.get(UITempLayoutConst.LAYOUTDETAIL);
			if(defiendLayoutDetailObject == null || sysLayoutDetailObject == null) {
				continue;
			}
			if(defiendLayoutDetailObject instanceof ArrayList && sysLayoutDetailObject instanceof ArrayList) {
				List<UITempLayoutDetail> definedLayoutlList = (List<UITempLayoutDetail>)defiendLayoutDetailObject;
				List<UITempLayoutDetail> sysLayoutlList = (List<UITempLayoutDetail>)sysLayoutDetailObject;
				// Columns are matched by item code, compared as strings; columns without an item
				// code are skipped on both sides.
				for(int index = 0; index < sysLayoutlList.size(); index ++) {
					UITempLayoutDetail sysDetail = sysLayoutlList.get(index);
					if (sysDetail == null) {
						continue;
					}
					Object sysItemCode = sysDetail.getAttrsMap().get(UITempCompAttrConst.ITEMCODE);
					if(sysItemCode == null) {
						continue;
					}
					boolean contain = false;
					for(int i = 0; i < definedLayoutlList.size(); i ++) {
						UITempLayoutDetail definedDetail = definedLayoutlList.get(i);
						if (definedDetail == null) {
							continue;
						}
						Object definedItemCode = definedDetail.getAttrsMap().get(UITempCompAttrConst.ITEMCODE);
						if(definedItemCode == null) {
							continue;
						}
						if(sysItemCode.toString().equals(definedItemCode.toString())) {
							contain = true;
							break;
						}
					}
					// The system column object itself is appended, not a copy. Because the
					// customised list grows here, a later system column with the same item code
					// finds this one and is not added twice. SIZE must already hold an Integer;
					// each addition raises it by one, for example from 8 to 9.
					if(!contain) {
						definedLayoutlList.add(sysDetail);
						int definedSize = (Integer)attrsMap.get(UITempCompAttrConst.SIZE);
						attrsMap.put(UITempCompAttrConst.SIZE, definedSize + 1);
					}
				}
			}
		}
	}

	/**
	 * getEmptyTdLayoutDetail:由传入的布局详细信息生成一个新的空布局详细信息
	 * @param distLayoutDetail ：准备从这个对象初始化一个相同对象
	 * @return
	 */
	private static UITempLayoutDetail getEmptyTdLayoutDetail(UITempLayoutDetail distLayoutDetail) {
		// Returns a new detail with the same keys as the source. A list under LAYOUTDETAIL is
		// replaced by a new empty list, and every other value is the same object as in the source.
		UITempLayoutDetail tdLayoutDetail = new UITempLayoutDetail();
		Set<String> keys = distLayoutDetail.getAttrsMap().keySet();
		for(String key : keys) {
			Object value = distLayoutDetail.getAttrsMap().get(key);
			if(value != null && value instanceof ArrayList && UITempLayoutConst.LAYOUTDETAIL.equals(key)) {
				tdLayoutDetail.getAttrsMap().put(key, new ArrayList<UITempLayoutDetail>());
			} else {
				tdLayoutDetail.getAttrsMap().put(key, value);
			}
		}
		return tdLayoutDetail;
	}
}
