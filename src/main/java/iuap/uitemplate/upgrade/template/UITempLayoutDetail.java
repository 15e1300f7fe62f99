package iuap.uitemplate.upgrade.template;

/**
 * <b>UI模板——画布对象——formLayout属性——formLayoutDetail属性</b>
 */
public class UITempLayoutDetail extends UITempBase {
	
}
