/*
 * Collects the string type names of template components, from layout types like TableLayout and
 * GroupTable to field types like Text, Select or Reference, plus the keys subFormId, size and
 * order. TABLELAYOUT holds the same string as UITempLayoutConst.TABLELAYOUT, and SIZE the same as
 * UITempCompAttrConst.SIZE, so a match against either constant gives the same result.
 */
package iuap.uitemplate.upgrade.consts;

/**
 * 模版组件的key常量集合
 *
 */
public class UITempCompConst {

	public static String TABLELAYOUT = "TableLayout";
	
	public static String COLUMNPANEL = "ColumnPanel";
	
	public static String GROUPTABLE = "GroupTable";
	
	public static String DATATABLE = "DataTable";
	
	public static String TABLE = "Table";
	
	public static String FORM = "Form";
	
	public static String GRID = "Grid";
	
	public static String TEXT = "Text";
	
	public static String TEXTAREA = "TextArea";
	
	public static String DATECOMPONENT = "DateComponent";
	
	public static String RADIOBOX = "RadioBox";
	
	public static String CHECKBOX = "CheckBox";
	
	public static String SELECT = "Select";
	
	public static String NUMBERCOMPONENT = "NumberComponent";
	
	public static String MONEY = "Money";
	
	public static String EMAIL = "Email";
	
	public static String PHONE = "Phone";
	
	public static String MOBILE = "Mobile";
	
	public static String FILECOMPONENT = "FileComponent";
	
	public static String IAMGECOMPONENT = "ImageComponent";
	
	public static String REFERENCE = "Reference";
	
	public static String LABEL = "Label";
	
	public static String FORMLABEL = "FormLabel";
	
	public static String SUBFORMID = "subFormId";
	
	public static String SIZE = "size";
	
	public static String ORDER = "order";
}
