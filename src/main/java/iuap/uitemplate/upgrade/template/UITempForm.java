package iuap.uitemplate.upgrade.template;

/**
 * <b>UI模板——画布对象——form属性</b>
 * <p>
 *  new JSONObject().put("form", new JSONObject())
 */
public class UITempForm extends UITempBase {
}
