package iuap.uitemplate.upgrade;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Builds template JSON for the tests and reads the merged layout back.
 */
public final class TempJson {

	private TempJson() {
	}

	/** A template whose root layout holds the given entries. */
	public static String temp(String layoutType, String... entries) {
		return "{\"form\":{\"name\":\"order\"},\"formLayout\":{\"layoutType\":\"" + layoutType
				+ "\",\"layoutDetail\":{\"componentKey\":\"TableLayout\",\"layoutDetail\":[" + String.join(",", entries) + "]}}}";
	}

	/** A table layout (or form) whose cells fill rows of cols cells in order, one field each. */
	public static String tableLayout(String componentKey, String subFormId, int rows, int cols, String... itemCodes) {
		StringBuilder cells = new StringBuilder();
		for (int index = 0; index < itemCodes.length; index++) {
			cells.append(index == 0 ? "" : ",").append("{\"coordinate\":\"").append(index / cols).append('_').append(index % cols)
					.append("\",\"layoutDetail\":[").append(field(itemCodes[index])).append("]}");
		}
		return "{\"componentKey\":\"" + componentKey + "\"" + (subFormId == null ? "" : ",\"subFormId\":\"" + subFormId + "\"")
				+ ",\"rows\":" + rows + ",\"cols\":" + cols + ",\"layoutDetail\":[" + cells + "]}";
	}

	/** A table whose columns are the fields themselves. */
	public static String table(String subFormId, int size, String... itemCodes) {
		return columns("Table", subFormId, size, Arrays.stream(itemCodes).map(TempJson::field).toArray(String[]::new));
	}

	/** A column panel whose columns hold one field each. */
	public static String columnPanel(String subFormId, int size, String... itemCodes) {
		return columns("ColumnPanel", subFormId, size, Arrays.stream(itemCodes).map(code -> "{\"layoutDetail\":[" + field(code) + "]}").toArray(String[]::new));
	}

	private static String columns(String componentKey, String subFormId, int size, String[] columns) {
		return "{\"componentKey\":\"" + componentKey + "\",\"subFormId\":\"" + subFormId + "\",\"size\":" + size
				+ ",\"layoutDetail\":[" + String.join(",", columns) + "]}";
	}

	/** A group table whose first entry holds the given layout entries. */
	public static String groupTable(String subFormId, String... entries) {
		return "{\"componentKey\":\"GroupTable\",\"subFormId\":\"" + subFormId
				+ "\",\"layoutDetail\":[{\"componentKey\":\"TableLayout\",\"layoutDetail\":[" + String.join(",", entries) + "]}]}";
	}

	public static String field(String itemCode) {
		return "{\"componentKey\":\"Text\",\"itemCode\":\"" + itemCode + "\",\"itemKey\":\"" + itemCode + "\"}";
	}

	public static JsonNode read(byte[] json) throws Exception {
		return new ObjectMapper().readTree(new String(json, StandardCharsets.UTF_8));
	}

	/** The root layout's entry at that index. */
	public static JsonNode entry(byte[] json, int index) throws Exception {
		return read(json).path("formLayout").path("layoutDetail").path("layoutDetail").path(index);
	}

	/** Coordinate to the item code of each cell of a table layout entry; "" for a blank cell. */
	public static Map<String, String> cells(JsonNode tableLayout) {
		Map<String, String> cells = new LinkedHashMap<String, String>();
		for (JsonNode cell : tableLayout.path("layoutDetail")) {
			cells.put(cell.path("coordinate").asText(), cell.path("layoutDetail").path(0).path("itemCode").asText());
		}
		return cells;
	}
}
