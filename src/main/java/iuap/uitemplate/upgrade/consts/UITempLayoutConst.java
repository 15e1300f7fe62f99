package iuap.uitemplate.upgrade.consts;

/**
 * 模版布局的key常量集合
 *
 */
public class UITempLayoutConst {
	
	/**
	 * 模版布局最上层form的key
	 */
	public static String FORM = "form";
	
	/**
	 * 模版布局类型的key
	 */
	public static String LAYOUTTYPE = "layoutType";
	
	/**
	 * 模版总布局的key
	 */
	public static String FORMLAYOUT = "formLayout";
	
	/**
	 * 模版的key
	 */
	public static String LAYOUTDETAIL = "layoutDetail";
	
	/**
	 * 模版表格布局的value
	 */
	public static String TABLELAYOUT = "TableLayout";
	
	/**
	 * 表头数组
	 */
	public static String THARRAY = "thArray";
	
	/**
	 * 布局组件信息
	 */
	public static String CONTMETA = "contMeta";
	
	/**
	 * 字段过程列表key
	 */
	public static String UIT_FIELD_PROCESS_LIST = "uit_field_process_list";
	
	/**
	 * 组件key
	 */
	public static String COMPONETKEY = "componentKey";

}
