/*
 * Upgrades one user-defined UI template against its system template, and can roll it back. upgrade
 * loads every template through the mapper and groups them with UITempUpgradeUtil. It then finds
 * the defined template whose pk_temp matches and compares it with its system template. When the
 * comparison reports an update, it first saves the defined template's old jsontemp as a backup row
 * keyed by pk_temp_root, then writes the compared entity. restroe copies that backup's jsontemp
 * back onto the template and deletes the backup.
 */
package iuap.uitemplate.upgrade;

import iuap.uitemplate.upgrade.entity.UITempUpgradeEntity;
import iuap.uitemplate.upgrade.entity.UITempUpgradeUpgradeEntity;
import iuap.uitemplate.upgrade.mybatis.mappers.UITempUpgradeMapper;
import iuap.uitemplate.upgrade.util.UITempUpgradeUtil;
import iuap.uitemplate.upgrade.util.UpgradePlatForm;
import iuap.uitemplate.upgrade.vo.TempCompareResult;
import iuap.uitemplate.upgrade.vo.UITempAggList;

import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.stereotype.Service;

@ComponentScan
@Qualifier("UITempUpgradeService")
@Service
public class UITempUpgradeService {

	@Autowired
	UITempUpgradeMapper formTempMapper;
	
	public boolean upgrade(String pk_temp) {
		
		return mainProcess(pk_temp);
	}
	
	private boolean mainProcess(String pk_temp){
		// A null key returns false before any database work.
		if(pk_temp == null)
			return false;
		// An empty filter entity, whose datamap is empty, so every template row is loaded.
		List<UITempUpgradeEntity> tempUpgradeEntityList = getAllTempList();
		UITempAggList aggList = UITempUpgradeUtil.getTempAggList(tempUpgradeEntityList);
		List<UITempUpgradeEntity> definedTempList = aggList.getDefinedTempList();
		// Without defined templates there is nothing to upgrade.
		if(definedTempList == null || definedTempList.size() <= 0)
			return false;
		for(int index = 0; index < definedTempList.size(); index++){
			UITempUpgradeEntity definedTempEntity = definedTempList.get(index);
			// Skips null entries and entries for other keys; the first match decides the result,
			// because both branches below return.
			if(definedTempEntity == null || !(pk_temp.equals(definedTempEntity.getPk_temp())))
				 continue;
			UITempUpgradeEntity sysTempEntity = UITempUpgradeUtil.getSysTempEntityByDefinedTemp(definedTempEntity, tempUpgradeEntityList);
			//保存用户原始模板
			byte[] definedOldjsontemp = definedTempEntity.getJsontemp();
			// The saved bytes come from getJsontemp, which returns a clone, so whatever compare
			// does to the defined entity, the backup keeps the pre-upgrade content.
			TempCompareResult tempCompareResult = UITempUpgradeUtil.compare(sysTempEntity, definedTempEntity);
			if(tempCompareResult.isUpdate()){
				UITempUpgradeUpgradeEntity uiTempUpgradeUpgradeEntity = new UITempUpgradeUpgradeEntity();
				uiTempUpgradeUpgradeEntity.setPk_temp_root(pk_temp);
				List<UITempUpgradeUpgradeEntity> queryUpgradeEntityList = formTempMapper.queryUpgradeByPk_temp_root(uiTempUpgradeUpgradeEntity);
				// If a backup already exists for this root, the first returned row is overwritten;
				// otherwise a new row gets a random UUID key.
				if(queryUpgradeEntityList != null && queryUpgradeEntityList.size() > 0){
					queryUpgradeEntityList.get(0).setJsontemp(definedOldjsontemp);
					formTempMapper.updateUpgrade(queryUpgradeEntityList.get(0));
				} else{
					uiTempUpgradeUpgradeEntity.setJsontemp(definedOldjsontemp);
					uiTempUpgradeUpgradeEntity.setPk_temp_upgrade(UUID.randomUUID().toString());
					formTempMapper.insertUpgrade(uiTempUpgradeUpgradeEntity);
				}
				//更新模板
				formTempMapper.update(tempCompareResult.getTempEntity());
				// The backup is written before the template update, so a later restroe can return
				// to the pre-upgrade content.
				return true;
			}
			else {
				UpgradePlatForm.getUITemplatLogger().debug("模板未更新");
				return false;
			}
		}
		
		// Reached only when no defined template has the given pk_temp.
		return false;
	}
	
	/**
	 * Rolls the template back to its backup; it returns without change if pk_temp is null or no
	 * backup row with a non-null pk_temp_root exists.
	 */
	public void restroe(String pk_temp){
		if(pk_temp == null)
			return;
		UITempUpgradeUpgradeEntity uiTempUpgradeUpgradeEntity = new UITempUpgradeUpgradeEntity();
		uiTempUpgradeUpgradeEntity.setPk_temp_root(pk_temp);
		List<UITempUpgradeUpgradeEntity> queryUpgradeEntityList = formTempMapper.queryUpgradeByPk_temp_root(uiTempUpgradeUpgradeEntity);
		if(!(queryUpgradeEntityList != null && queryUpgradeEntityList.size() > 0 && queryUpgradeEntityList.get(0).getPk_temp_root() != null))
			return;
		byte[] restoreJsontemp = queryUpgradeEntityList.get(0).getJsontemp();
		
		UITempUpgradeEntity restoreTempEntity = new UITempUpgradeEntity();
		restoreTempEntity.setPk_temp(pk_temp);
		// setPk_temp also put the key into datamap, which the query can filter on; only the first
		// row returned is restored.
		List<UITempUpgradeEntity> tempEntityList = formTempMapper.query(restoreTempEntity);
		if(tempEntityList != null && tempEntityList.size() > 0){
			UITempUpgradeEntity tempEntity = tempEntityList.get(0);
			tempEntity.setJsontemp(restoreJsontemp);
			formTempMapper.update(tempEntity);
			// The backup is deleted only after the template is updated; if no template row is
			// found, the backup stays.
			formTempMapper.deleteUpgrade(queryUpgradeEntityList.get(0));
		}
			
	}
	
	/**
	 * An empty entity is used as the filter, so all templates are returned.
	 */
	private List<UITempUpgradeEntity> getAllTempList(){
		return formTempMapper.query(new UITempUpgradeEntity());
	}
}
