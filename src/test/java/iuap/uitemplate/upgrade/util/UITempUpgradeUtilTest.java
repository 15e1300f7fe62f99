/*
 * Builds a system template and a tenant copy from TempJson, merges them with
 * UITempUpgradeUtil.compare and reads the result back through TempJson's path helpers. The cases
 * cover each kind of container: table layouts and forms gain whole rows, tables and column panels
 * gain columns, and group tables merge into their first entry. Further cases cover a root layout
 * without a component key, templates needing no change and an entry without a subFormId. The class
 * also checks how the system template is looked up and what printItemCodes writes to standard
 * output.
 */
package iuap.uitemplate.upgrade.util;

import static iuap.uitemplate.upgrade.TempJson.cells;
import static iuap.uitemplate.upgrade.TempJson.columnPanel;
import static iuap.uitemplate.upgrade.TempJson.entry;
import static iuap.uitemplate.upgrade.TempJson.groupTable;
import static iuap.uitemplate.upgrade.TempJson.table;
import static iuap.uitemplate.upgrade.TempJson.tableLayout;
import static iuap.uitemplate.upgrade.TempJson.temp;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import iuap.uitemplate.upgrade.TempJson;
import iuap.uitemplate.upgrade.entity.UITempUpgradeEntity;
import iuap.uitemplate.upgrade.template.UITempLayoutDetail;
import iuap.uitemplate.upgrade.vo.TempCompareResult;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Merges of a system template into a customised one, through UITempUpgradeUtil.compare.
 */
class UITempUpgradeUtilTest {

	private static UITempUpgradeEntity entity(String pk_temp, String tenant_id, String sys_pk_temp, String json) {
		UITempUpgradeEntity entity = new UITempUpgradeEntity();
		entity.setPk_temp(pk_temp);
		entity.setTenant_id(tenant_id);
		entity.setSys_pk_temp(sys_pk_temp);
		entity.setJsontemp(json.getBytes(StandardCharsets.UTF_8));
		return entity;
	}

	/**
	 * The system entity has no tenant and no parent, and the tenant entity points to it through
	 * sys_pk_temp "sys".
	 */
	private static TempCompareResult compare(String sysJson, String definedJson) {
		return UITempUpgradeUtil.compare(entity("sys", null, null, sysJson), entity("t1", "tenant1", "sys", definedJson));
	}

	/**
	 * Pass nested as true for column panels, where each column wraps its field in its own
	 * layoutDetail, and false for tables, whose columns are the fields.
	 */
	private static List<String> columnCodes(JsonNode columns, boolean nested) {
		List<String> codes = new ArrayList<String>();
		for (JsonNode column : columns.path("layoutDetail")) {
			codes.add((nested ? column.path("layoutDetail").path(0) : column).path("itemCode").asText());
		}
		return codes;
	}

	@Test
	void tableLayoutAndFormGetMissingCellsInWholeRowsAndKeepLayoutType() throws Exception {
		// The head grid holds four system fields against the tenant's two, and the foot form holds
		// two against one; the tenant's mobile layout type must survive the merge.
		TempCompareResult result = compare(
				temp("pc", tableLayout("TableLayout", "head", 2, 2, "code", "name", "amount", "remark"), tableLayout("Form", "foot", 2, 1, "note", "memo")),
				temp("mobile", tableLayout("TableLayout", "head", 1, 2, "code", "name"), tableLayout("Form", "foot", 1, 1, "note")));

		assertTrue(result.isUpdate());
		byte[] json = result.getTempEntity().getJsontemp();
		assertEquals("mobile", TempJson.read(json).path("formLayout").path("layoutType").asText());
		// Amount and remark fill one new row, so rows grows from 1 to 2 with no blank cell.
		assertEquals(Map.of("0_0", "code", "0_1", "name", "1_0", "amount", "1_1", "remark"), cells(entry(json, 0)));
		assertEquals(2, entry(json, 0).path("rows").asInt());
		assertEquals(Map.of("0_0", "note", "1_0", "memo"), cells(entry(json, 1)));
		assertEquals(2, entry(json, 1).path("rows").asInt());
	}

	@Test
	void tableGetsMissingColumnsAndGrowsSize() throws Exception {
		// The tenant reorders name before code and lacks amount.
		TempCompareResult result = compare(temp("pc", table("body", 3, "code", "name", "amount")), temp("pc", table("body", 2, "name", "code")));

		JsonNode table = entry(result.getTempEntity().getJsontemp(), 0);
		// The tenant's own column order is kept and the missing column is added at the end, taking
		// size from 2 to 3.
		assertEquals(Arrays.asList("name", "code", "amount"), columnCodes(table, false));
		assertEquals(3, table.path("size").asInt());
	}

	@Test
	void groupTableMergesIntoItsFirstEntry() throws Exception {
		TempCompareResult result = compare(temp("pc", groupTable("g", tableLayout("TableLayout", "g1", 2, 2, "code", "name", "amount"))),
				temp("pc", groupTable("g", tableLayout("TableLayout", "g1", 1, 2, "code", "name"))));

		JsonNode first = entry(result.getTempEntity().getJsontemp(), 0).path("layoutDetail").path(0).path("layoutDetail").path(0);
		// Only amount is missing, so the new row has amount at 1_0 and a blank cell at 1_1, which
		// cells reports as an empty string.
		assertEquals(Map.of("0_0", "code", "0_1", "name", "1_0", "amount", "1_1", ""), cells(first));
	}

	@Test
	void columnPanelGetsMissingColumnAndKeepsSize() throws Exception {
		TempCompareResult result = compare(temp("pc", columnPanel("p", 2, "code", "name", "amount")), temp("pc", columnPanel("p", 2, "name", "code")));

		JsonNode panel = entry(result.getTempEntity().getJsontemp(), 0);
		assertEquals(Arrays.asList("name", "code", "amount"), columnCodes(panel, true));
		// Unlike a table, the panel gains a column while its size stays at 2.
		assertEquals(2, panel.path("size").asInt());
	}

	@Test
	void containersUnderRootWithoutComponentKeyAreMerged() throws Exception {
		// replaceFirst removes only the first componentKey, which belongs to the root layout
		// because temp writes it before the entries.
		String rootKey = "\"componentKey\":\"TableLayout\",";
		TempCompareResult result = compare(temp("pc", columnPanel("p", 2, "code", "name"), table("body", 2, "qty", "price")).replaceFirst(rootKey, ""),
				temp("pc", columnPanel("p", 2, "code"), table("body", 1, "qty")).replaceFirst(rootKey, ""));

		assertTrue(result.isUpdate());
		byte[] json = result.getTempEntity().getJsontemp();
		// The panel gains name and the table gains price even though the root has no component
		// key.
		assertEquals(Arrays.asList("code", "name"), columnCodes(entry(json, 0), true));
		assertEquals(Arrays.asList("qty", "price"), columnCodes(entry(json, 1), false));

		assertTrue(compare(temp("pc", groupTable("g", tableLayout("TableLayout", "g1", 2, 2, "code", "name", "amount"))).replaceFirst(rootKey, ""),
				temp("pc", groupTable("g", tableLayout("TableLayout", "g1", 1, 2, "code", "name"))).replaceFirst(rootKey, "")).isUpdate());
	}

	@Test
	void sameOrExtraFieldsLeaveTemplateAlone() {
		String sys = temp("pc", tableLayout("TableLayout", "head", 1, 2, "code", "name"));
		// The first tenant copy equals the system template and the second only adds its own field,
		// so neither lacks a system field.
		for (String defined : new String[] { sys, temp("pc", tableLayout("TableLayout", "head", 2, 2, "code", "name", "own")) }) {
			TempCompareResult result = compare(sys, defined);
			assertFalse(result.isUpdate());
			// With no update, the returned JSON must match the tenant's input byte for byte.
			assertArrayEquals(defined.getBytes(StandardCharsets.UTF_8), result.getTempEntity().getJsontemp());
		}
	}

	@Test
	void entryWithoutSubFormIdDoesNotStopLaterEntries() throws Exception {
		// A null subFormId makes tableLayout leave the key out of the entry entirely.
		String withoutSubFormId = tableLayout("TableLayout", null, 1, 1, "code");
		TempCompareResult result = compare(temp("pc", tableLayout("TableLayout", "head", 2, 2, "code", "name", "amount")),
				temp("pc", withoutSubFormId, tableLayout("TableLayout", "head", 1, 2, "name")));

		// The entry at index 1 still gains amount after the entry without a subFormId is passed
		// over.
		assertTrue(cells(entry(result.getTempEntity().getJsontemp(), 1)).containsValue("amount"));
	}

	@Test
	void systemTemplateIsFoundThroughChainAndWithEmptyTenant() {
		UITempUpgradeEntity sys = entity("sys", null, null, "{}");
		UITempUpgradeEntity t1 = entity("t1", "tenant1", "sys", "{}");
		UITempUpgradeEntity t2 = entity("t2", "tenant1", "t1", "{}");
		// t2 points to t1, which points to sys, so the lookup has to follow sys_pk_temp through
		// two steps.
		assertSame(sys, UITempUpgradeUtil.getSysTempEntityByDefinedTemp(t2, Arrays.asList(t2, t1, sys)));

		// A system template with an empty tenant string is found in the same way as one with a
		// null tenant.
		UITempUpgradeEntity emptyTenantSys = entity("sys2", "", null, "{}");
		UITempUpgradeEntity t3 = entity("t3", "tenant1", "sys2", "{}");
		assertSame(emptyTenantSys, UITempUpgradeUtil.getSysTempEntityByDefinedTemp(t3, Arrays.asList(t3, emptyTenantSys)));
	}

	@Test
	void printItemCodesPrintsOneCodeALine() {
		List<UITempLayoutDetail> columns = new ArrayList<UITempLayoutDetail>();
		for (String code : new String[] { "code", "name" }) {
			UITempLayoutDetail field = new UITempLayoutDetail();
			field.addAttr("itemCode", code);
			// Each column wraps one field in a layoutDetail list, the same shape columnCodes reads
			// with nested set to true.
			UITempLayoutDetail column = new UITempLayoutDetail();
			column.addAttr("layoutDetail", Arrays.asList(field));
			columns.add(column);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream standardOut = System.out;
		// Standard output is captured and then put back in finally, so a failing call cannot leave
		// later tests writing into this buffer.
		System.setOut(new PrintStream(out, true));
		try {
			UITempColumnPanelUtil.printItemCodes(columns);
		} finally {
			System.setOut(standardOut);
		}
		assertEquals("code" + System.lineSeparator() + "name" + System.lineSeparator(), out.toString());
	}
}
