/*
 * Supplies the SLF4J logger named iuap.uitemplate that template-upgrade code logs through.
 */
package iuap.uitemplate.upgrade.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpgradePlatForm {
	public static Logger getUITemplatLogger() {
	     return LoggerFactory.getLogger("iuap.uitemplate");
	  }
}
