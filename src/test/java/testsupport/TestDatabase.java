package testsupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import dataAccess.DataAccess;

/**
 * Builds a new, empty database from persistence/schema.sql at the path that application.properties names
 * (mbs_db), in the tests' working folder (target/testrun).
 */
public final class TestDatabase {

	private TestDatabase() {
	}

	public static File create() throws Exception {
		File db = new File(DataAccess.getProperties().getProperty("mbs_db"));
		db.getAbsoluteFile().getParentFile().mkdirs();
		// Removing the old file makes every run start from an empty database.
		Files.deleteIfExists(db.toPath());
		String schema = new String(Files.readAllBytes(Paths.get("persistence", "schema.sql")), StandardCharsets.UTF_8);
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getPath()); Statement s = c.createStatement()) {
			// Splits only where a semicolon ends a line or the text; a semicolon followed by more
			// text on its line stays inside the statement.
			for (String sql : schema.split(";\\s*(\\r?\\n|$)")) {
				if (!sql.trim().isEmpty())
					s.execute(sql);
			}
		}
		return db;
	}
}
