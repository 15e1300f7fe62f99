/*
 * Pulls one item code from each column in a list of layout detail models. For each column it takes
 * the first element of its LAYOUTDETAIL list and reads that element's ITEMCODE attribute. The
 * collected codes can also be printed to standard output, one per line.
 */
package iuap.uitemplate.upgrade.util;

import iuap.uitemplate.upgrade.consts.UITempCompAttrConst;
import iuap.uitemplate.upgrade.consts.UITempLayoutConst;
import iuap.uitemplate.upgrade.template.UITempLayoutDetail;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UITempColumnPanelUtil {

    private Logger logger = LoggerFactory.getLogger(getClass());

    public static List<String> getColumnsItemCode(List<UITempLayoutDetail> tempLayoutDetailList) {
        if ((tempLayoutDetailList == null) || (tempLayoutDetailList.size() == 0)) {
            return null;
        }
        // The result has one entry per column, with null where no code is found, so positions line
        // up with the input; for example, a column with code "name" followed by a column with an
        // empty detail list gives ["name", null].
        List<String> itemCodes = new ArrayList<String>(tempLayoutDetailList.size());
        for (int index = 0; index < tempLayoutDetailList.size(); index++) {
            UITempLayoutDetail tempLayoutDetail = tempLayoutDetailList.get(index);
            Object itemCode = getItemCodeInUItempLayoutDetail(tempLayoutDetail);
            if (itemCode != null) {
                itemCodes.add(itemCode.toString());
            } else {
                itemCodes.add(null);
            }
        }
        return itemCodes;
    }

    /**
     * <属性, 值>
     * 
     * @param tempLayoutDetail
     * @return
     */
    public static Object getItemCodeInUItempLayoutDetail(UITempLayoutDetail tempLayoutDetail) {
        if (tempLayoutDetail == null) {
            return null;
        }
        // LAYOUTDETAIL must hold a list of detail models, as UITempLayoutDetailParse builds them;
        // only the first element is read.
        List<UITempLayoutDetail> tempLayoutDetailList = (List<UITempLayoutDetail>) tempLayoutDetail.getAttrsMap().get(UITempLayoutConst.LAYOUTDETAIL);
        if ((tempLayoutDetailList == null) || (tempLayoutDetailList.size() == 0)) {
            return null;
        }
        return tempLayoutDetailList.get(0).getAttrsMap().get(UITempCompAttrConst.ITEMCODE);
    }

    public static void printItemCodes(List<UITempLayoutDetail> tempLayoutDetailList) {
        List<String> codes = getColumnsItemCode(tempLayoutDetailList);
        // Nothing is printed for a null or empty input.
        if ((codes == null) || (codes.size() == 0)) {
            return;
        }
        for (String code : codes) {
            System.out.println(code);
        }
    }
}
