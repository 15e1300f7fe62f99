/*
 * Command-line start that loads a Spring context from UITempUpgrade's configuration and then
 * upgrades or restores the template whose pk_temp is the second argument. It finishes by printing,
 * as UTF-8 text, the stored JSON of each row the mapper returns for that pk_temp.
 */
package iuap.uitemplate.upgrade;

import iuap.uitemplate.upgrade.entity.UITempUpgradeEntity;
import iuap.uitemplate.upgrade.mybatis.mappers.UITempUpgradeMapper;

import java.nio.charset.StandardCharsets;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Example start: upgrades or restores one template in the database of uitemplate.properties, then
 * prints the template's stored JSON.
 */
public class UITempUpgradeExample {

	public static void main(String[] args) {
		// Exactly two arguments are needed and the first must be upgrade or restore; anything else
		// prints usage before the context or database is touched.
		if (args.length != 2 || !("upgrade".equals(args[0]) || "restore".equals(args[0]))) {
			System.out.println("usage: upgrade <pk_temp> | restore <pk_temp>");
			return;
		}
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(UITempUpgrade.class)) {
			if ("upgrade".equals(args[0])) {
				UITempUpgrade.getInstance().upgrade(args[1]);
			} else {
				context.getBean(UITempUpgradeService.class).restroe(args[1]);
			}
			UITempUpgradeEntity filter = new UITempUpgradeEntity();
			filter.setPk_temp(args[1]);
			// The filter sets only pk_temp, so an unknown key prints nothing.
			for (UITempUpgradeEntity tempEntity : context.getBean(UITempUpgradeMapper.class).query(filter)) {
				System.out.println(new String(tempEntity.getJsontemp(), StandardCharsets.UTF_8));
			}
		}
	}
}
