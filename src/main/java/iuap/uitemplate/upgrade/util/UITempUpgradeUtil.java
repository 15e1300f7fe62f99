package iuap.uitemplate.upgrade.util;

import iuap.uitemplate.upgrade.entity.UITempUpgradeEntity;
import iuap.uitemplate.upgrade.vo.TempCompareResult;
import iuap.uitemplate.upgrade.vo.TempParseResult;
import iuap.uitemplate.upgrade.vo.UITempAggList;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 模板升级公共方法
 * 
 */
public class UITempUpgradeUtil {

	/**
	 * getTempAggList:从传入的数据库实体中获取它们对应的模板聚合对象，由系统模板和定制模板两部分组成
	 * @param tempEntityList ：模板数据库实体集合
	 * @return
	 */
	public static UITempAggList getTempAggList(List<UITempUpgradeEntity> tempEntityList) {
		// A null or empty tenant id marks a system template, and any other value a custom one.
		// Null entries are dropped. Both lists are always set, possibly empty.
		UITempAggList aggList = new UITempAggList();
    	List<UITempUpgradeEntity> sysTempList = new ArrayList<UITempUpgradeEntity>();
    	List<UITempUpgradeEntity> definedTempList = new ArrayList<UITempUpgradeEntity>();
    	if(tempEntityList != null && tempEntityList.size() > 0) {
    		for(int index = 0;index < tempEntityList.size();index ++) {
    			UITempUpgradeEntity entity = tempEntityList.get(index);
    			if (entity == null) {
    				continue;
    			}
    			String tenantId = entity.getTenant_id();
    			if(StringUtils.isEmpty(tenantId)) {
    				sysTempList.add(entity);
    			} else {
    				definedTempList.add(entity);
    			}
    		}
    	}
    	aggList.setDefinedTempList(definedTempList);
    	aggList.setSysTempList(sysTempList);
		return aggList;
	}
	/**getSysTempEntityByDefinedTemp:由定制模板在系统模板集合中找到它对应的系统模板
	 * @param defiendTempEntity ：定制模板实体
	 * @param tempList ：模板数据库实体集合
	 * @return
	 */
	public static UITempUpgradeEntity getSysTempEntityByDefinedTemp(UITempUpgradeEntity defiendTempEntity, List<UITempUpgradeEntity> tempList) {
		// Follows sys_pk_temp until it reaches a template whose tenant id is null or empty, as in
		// getTempAggList, and a matched custom template is followed in turn. Only the first
		// pk_temp match counts. The chain must not loop, or the recursion never ends.
		UITempUpgradeEntity tempEntity = null;
		if(defiendTempEntity != null && tempList != null && tempList.size() > 0) {
			String sys_pk_temp = defiendTempEntity.getSys_pk_temp();
			if(sys_pk_temp == null || "".equals(sys_pk_temp)) {
				return null;
			}
			for(int i = 0; i < tempList.size(); i ++) {
				tempEntity = tempList.get(i);
				if(tempEntity == null) {
					continue;
				}
				if(sys_pk_temp.equals(tempEntity.getPk_temp())) {
					if(StringUtils.isEmpty(tempEntity.getTenant_id())) {
						return tempEntity;
					} else {
						return getSysTempEntityByDefinedTemp(tempEntity, tempList);
					}
				}
			}
		}
		return null;
	}
	
	/**compare:系统模板和定制模板的对比
	 * @param sysTempEntity ：系统模板数据库实体
	 * @param definedTempEntity ：用户模板数据库实体
	 * @return
	 */
	public static TempCompareResult compare(UITempUpgradeEntity sysTempEntity, UITempUpgradeEntity definedTempEntity) {
		TempParseResult sysTempParseResult = UITempParseUtil.parse(sysTempEntity);
		TempParseResult definedTempParseResult = UITempParseUtil.parse(definedTempEntity);
		//对比
		TempCompareResult compareResult = UITempParseResultCompareUtil.compare(sysTempParseResult, definedTempParseResult);	
		return compareResult;
	}
	
}
