import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Build step: runs the kept SQL into a SQLite file and zips it as the raw resource that DataBaseInfo
 * unzips. Arguments: the SQL file and the zip to write.
 */
public class MakeDatabase {

	public static void main(String[] args) throws Exception {
		Path out = Paths.get(args[1]);
		Files.createDirectories(out.getParent());
		Path db = Files.createTempFile("dota2database", ".db");
		Files.delete(db);
		try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + db);
				Statement statement = connection.createStatement()) {
			connection.setAutoCommit(false);
			StringBuilder sql = new StringBuilder();
			for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
				if (sql.length() == 0 && (line.trim().isEmpty() || line.trim().startsWith("--"))) {
					continue;
				}
				sql.append(line).append('\n');
				if (line.trim().endsWith(";")) {
					statement.executeUpdate(sql.toString());
					sql.setLength(0);
				}
			}
			connection.commit();
		}
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out.toFile()))) {
			zip.putNextEntry(new ZipEntry("dota2database.db"));
			Files.copy(db, zip);
			zip.closeEntry();
		}
		Files.delete(db);
	}
}
