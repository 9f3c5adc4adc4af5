package com.garsaria.dota2database;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.garsaria.dota2database.database.DataBase;
import com.garsaria.dota2database.database.DataBaseInfo;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

/** What the tests share: the bundled database in place, and waiting on the app's background work. */
public final class AppTestUtil {

	private AppTestUtil() {
	}

	/**
	 * Installs the bundled database as the launch does. DataBase keeps the path of the first test's
	 * application in a static field, so the file is copied there too.
	 */
	public static void installDatabase() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		new DataBaseInfo(app).onDataBase();
		File installed = app.getDatabasePath("dota2database.db");
		Field field = DataBase.class.getDeclaredField("dbFile");
		field.setAccessible(true);
		File used = new File((String) field.get(null));
		if (!used.equals(installed)) {
			used.getParentFile().mkdirs();
			Files.copy(installed.toPath(), used.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** Runs the main looper until the condition holds, while background threads work; false on time-out. */
	public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}
}
