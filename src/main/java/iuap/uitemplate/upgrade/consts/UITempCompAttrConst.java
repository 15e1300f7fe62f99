/*
 * Holds, as shared string constants, the key names of template component attributes such as
 * position, rows, cols and size.
 */
package iuap.uitemplate.upgrade.consts;

/**
 * 模版组件属性的key常量集合
 *
 */
public class UITempCompAttrConst {

	public static String ITEMKEY = "itemKey";
	
	public static String ITEMCODE = "itemCode";
	
	public static String COORDINATE = "coordinate";
	
	public static String ROWS = "rows";
	
	public static String COLS = "cols";
	
	public static String SIZE = "size";
}
