package iuap.uitemplate.upgrade;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.stereotype.Component;

@ComponentScan
@Component
public class UITempUpgrade {
	
    private static UITempUpgrade instance = new UITempUpgrade();
    
    UITempUpgradeService upgradeService;
    
    public static UITempUpgrade getInstance(){
    	return instance;
    }
    
    @Autowired
    public void setTempUpgradeService(@Qualifier("UITempUpgradeService")UITempUpgradeService upgradeService) {
    	// Sets this bean and the static instance, so both the injected bean and callers of
    	// getInstance() see the injected service.
    	this.upgradeService = upgradeService;
    	instance.upgradeService = upgradeService;
    }
    
    public void upgrade(String pk_temp){
    	upgradeProcess(pk_temp);
    }
    
    private void upgradeProcess(String pk_temp){
		// The service stays null until Spring calls the setter, and until then upgrade does
		// nothing.
		if(upgradeService != null)
			upgradeService.upgrade(pk_temp);
		
	}
}
