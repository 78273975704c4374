/*
 * write returns true and the content reads back with a newline after it; writing into a folder
 * that doesn't exist returns false instead of creating it.
 */
package com.java.common.service.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class FileServiceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writeSaysWhetherTheContentWasSaved() {
		FileService fileService = new FileService();
		String saved = new File(folder.getRoot(), "a_1").getPath();
		assertTrue(fileService.write(saved, "[1]"));
		// readFileAsString ends the line it reads with a newline, so "[1]" comes back as "[1]\n".
		assertEquals("[1]\n", fileService.readFileAsString(saved));
		assertFalse(fileService.write(new File(folder.getRoot(), "missing/a_1").getPath(), "[1]"));
	}
}
