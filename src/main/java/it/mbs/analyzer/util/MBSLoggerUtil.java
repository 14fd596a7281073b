/*
 * Configures log4j from resources/log4j.properties, resolved against the working directory with
 * the platform separator; if the file cannot be read, only the exception message is printed.
 */
package it.mbs.analyzer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;

public class MBSLoggerUtil {
	public static void saveLogProperty() {
		try {
			Path path = Paths.get("resources" + File.separator + "log4j.properties");

			Properties p = new Properties();
			p.load(new FileInputStream(path.toString()));
			PropertyConfigurator.configure(p);
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
	}
}
