/*
 * Decides whether a user-defined template's controls need updating by comparing their item codes
 * with a system template's. find checks each direction of containment. Only the case where the
 * system codes strictly cover the defined codes sets the update flag; every other outcome is only
 * logged.
 */
package iuap.uitemplate.upgrade.util;

import iuap.uitemplate.upgrade.vo.TempCompItem;
import iuap.uitemplate.upgrade.vo.TempCompareResult;

import java.util.Map;
import java.util.Set;

public class UITempCompItemCompareUtil {
    public static void compare(Map<String, TempCompItem> sysCompsMap,
            Map<String, TempCompItem> definedCompsMap,
            TempCompareResult tempCompareResult) {

        // True when every defined item that has a code finds the same code in the system map; the
        // next call checks the reverse direction.
        boolean canFindInSysCompsMap = find(definedCompsMap, sysCompsMap);
        boolean canFindInDefinedCompsMap = find(sysCompsMap,
                definedCompsMap);

        if (canFindInSysCompsMap) {
            if (canFindInDefinedCompsMap) {
                UpgradePlatForm.getUITemplatLogger().debug("两个模板控件一致，不需要更新");
            } else {
                UpgradePlatForm.getUITemplatLogger().debug("系统模板控件多于自定义模板控件，需要更新自定义控件");
                // For example, system codes {A, B} and defined codes {A}: every defined code is in
                // the system map, but B is missing from the defined map, so the update flag is
                // set.
                tempCompareResult.setUpdate(true);
            }
        } else {
            if (canFindInDefinedCompsMap) {
                UpgradePlatForm.getUITemplatLogger().debug("系统模板控件都包含于自定义模板控件，可能扩展控件了，不需要更新");
            } else {
                UpgradePlatForm.getUITemplatLogger().debug("复杂一点");
            }
        }
    }

    private static boolean find(
            Map<String, TempCompItem> distCompsMap,
            Map<String, TempCompItem> searchCompsMap) {
        Set<String> distKeys = distCompsMap.keySet();
        boolean canFindAll = true;

        for (String distkey : distKeys) {
            TempCompItem compItem = distCompsMap.get(distkey);
            boolean result = find(compItem, searchCompsMap);
            if (!result) {
                // An unmatched item with a null code is ignored, so items without codes never make
                // the check fail.
                if (compItem.getItemCode() != null) {
                    canFindAll = false;
                    break;
                }
            }
        }
        return canFindAll;
    }

    private static boolean find(TempCompItem compItem,
            Map<String, TempCompItem> compsMap) {
        Set<String> keys = compsMap.keySet();
        for (String key : keys) {
            TempCompItem item = compsMap.get(key);
            // Entries with no code are skipped, so a null code never counts as a match.
            if ((item == null) || (item.getItemCode() == null)) {
                continue;
            }
            // Matching compares the item codes with equals; the map keys play no part.
            if (item.getItemCode().equals(compItem.getItemCode())) {
                return true;
            }
        }
        return false;
    }
}
