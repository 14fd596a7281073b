/*
 * Runs ReportConfExtractor.main on a test database holding two bacteria. It checks that the tool
 * writes conf.xml.example to the working directory with one analisi entry per bacterium, named
 * "code - name" and with selected 3.
 */
package it.mbs.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import testsupport.Gui;
import testsupport.TestDatabase;

/** The ReportConfExtractor tool: conf.xml.example from the bacteria table. */
class ReportConfExtractorTest {

	@Test
	void writesOneAnalisiEntryPerBacterium() throws Exception {
		TestDatabase.create();
		// SA is inserted before EC, yet the expected file lists EC first, so entries are not
		// written in insertion order.
		Gui.sql("INSERT INTO bacteria (codice, denominazione) VALUES (?, ?)", "SA", "Staphylococcus aureus");
		Gui.sql("INSERT INTO bacteria (codice, denominazione) VALUES (?, ?)", "EC", "Escherichia coli");

		ReportConfExtractor.main(new String[0]);

		assertEquals(Arrays.asList("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "<root>",
				"<analisi name=\"EC - Escherichia coli\" selected=\"3\"/>",
				"<analisi name=\"SA - Staphylococcus aureus\" selected=\"3\"/>", "</root>"),
				Files.readAllLines(Paths.get("conf.xml.example")));
	}
}
