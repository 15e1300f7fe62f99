/*
 * Each test shares one context and database that start once for the class. Before each test both
 * tables are emptied and reseeded with a system template and one tenant template pointing at it,
 * so no test depends on another's leftovers or on test order.
 */
package iuap.uitemplate.upgrade;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Upgrade and restore through the real wiring, over an in-memory H2 database.
 */
class UITempUpgradeServiceTest {

	/**
	 * Two rows of two cells, so code and name sit at 0_0 and 0_1 and amount sits at 1_0.
	 */
	private static final String SYS_V1 = TempJson.temp("pc", TempJson.tableLayout("TableLayout", "head", 2, 2, "code", "name", "amount"));
	/**
	 * The same grid with remark added at 1_1, used to change the system template between two
	 * upgrades.
	 */
	private static final String SYS_V2 = TempJson.temp("pc", TempJson.tableLayout("TableLayout", "head", 2, 2, "code", "name", "amount", "remark"));
	/**
	 * The tenant's copy has only one row, holding code and name, so amount is the field an upgrade
	 * must add.
	 */
	private static final String DEFINED = TempJson.temp("pc", TempJson.tableLayout("TableLayout", "head", 1, 2, "code", "name"));

	private static AnnotationConfigApplicationContext context;
	private static JdbcTemplate jdbc;
	private static UITempUpgradeService service;

	@BeforeAll
	static void start() {
		// A system property of this name takes precedence over the properties file.
		// DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive between the separate connections
		// the data source opens.
		System.setProperty("jdbc.url", "jdbc:h2:mem:uitemplate_test;DB_CLOSE_DELAY=-1");
		context = new AnnotationConfigApplicationContext(UITempUpgrade.class);
		jdbc = new JdbcTemplate(context.getBean(DataSource.class));
		service = context.getBean(UITempUpgradeService.class);
	}

	@AfterAll
	static void stop() {
		context.close();
		// Cleared so later test classes in the same JVM do not inherit this database URL.
		System.clearProperty("jdbc.url");
	}

	@BeforeEach
	void templates() {
		jdbc.update("DELETE FROM ui_temp");
		// ui_temp_upgrade holds the backup rows that upgrade writes and restore reads.
		jdbc.update("DELETE FROM ui_temp_upgrade");
		insert("sys", null, null, SYS_V1);
		insert("t1", "tenant1", "sys", DEFINED);
	}

	private static void insert(String pk_temp, String tenant_id, String sys_pk_temp, String json) {
		jdbc.update("INSERT INTO ui_temp (pk_temp, tenant_id, sys_pk_temp, jsontemp) VALUES (?, ?, ?, ?)",
				pk_temp, tenant_id, sys_pk_temp, json.getBytes(StandardCharsets.UTF_8));
	}

	private static byte[] stored(String pk_temp) {
		return jdbc.queryForObject("SELECT jsontemp FROM ui_temp WHERE pk_temp = ?", byte[].class, pk_temp);
	}

	private static List<Map<String, Object>> backups() {
		return jdbc.queryForList("SELECT pk_temp_root, jsontemp FROM ui_temp_upgrade");
	}

	@Test
	void upgradeMergesNewFieldAndKeepsOneBackupRow() throws Exception {
		// The first upgrade goes through the UITempUpgrade bean and the second through the
		// service, so both entry points are covered.
		context.getBean(UITempUpgrade.class).upgrade("t1");

		Map<String, String> cells = TempJson.cells(TempJson.entry(stored("t1"), 0));
		// Amount cannot fit in the tenant's single row, so it lands in a new row at 1_0.
		assertEquals("amount", cells.get("1_0"));
		List<Map<String, Object>> backups = backups();
		assertEquals(1, backups.size());
		assertEquals("t1", backups.get(0).get("PK_TEMP_ROOT"));
		assertArrayEquals(DEFINED.getBytes(StandardCharsets.UTF_8), (byte[]) backups.get(0).get("JSONTEMP"));

		byte[] afterFirst = stored("t1");
		// After the system template gains remark, the tenant's grid already has rows 0 and 1
		// filled, so remark starts another row at 2_0.
		jdbc.update("UPDATE ui_temp SET jsontemp = ? WHERE pk_temp = 'sys'", SYS_V2.getBytes(StandardCharsets.UTF_8));
		assertTrue(service.upgrade("t1"));

		assertEquals("remark", TempJson.cells(TempJson.entry(stored("t1"), 0)).get("2_0"));
		backups = backups();
		assertEquals(1, backups.size());
		// Still one backup row, but it now holds the state after the first upgrade, so a later
		// upgrade replaces the backup rather than adding another.
		assertArrayEquals(afterFirst, (byte[]) backups.get(0).get("JSONTEMP"));
	}

	@Test
	void restoreBringsBackupBackAndDeletesIt() {
		assertTrue(service.upgrade("t1"));
		service.restroe("t1");

		assertArrayEquals(DEFINED.getBytes(StandardCharsets.UTF_8), stored("t1"));
		assertTrue(backups().isEmpty());

		byte[] sysBefore = stored("sys");
		// The system template has no backup row, so restore must leave its JSON untouched.
		service.restroe("sys");
		assertArrayEquals(sysBefore, stored("sys"));
	}

	@Test
	void upgradeOfSystemOrUnknownTemplateChangesNothing() {
		// A template with no sys_pk_temp and a key with no row both give false and write neither a
		// change nor a backup.
		assertFalse(service.upgrade("sys"));
		assertFalse(service.upgrade("unknown"));

		assertArrayEquals(SYS_V1.getBytes(StandardCharsets.UTF_8), stored("sys"));
		assertArrayEquals(DEFINED.getBytes(StandardCharsets.UTF_8), stored("t1"));
		assertTrue(backups().isEmpty());
	}
}
