/*
 * Builds small archives in a temporary folder and runs ZipService.Unzip on them. A whole archive
 * yields true and lays out files and directories as its entries mark them; an archive cut to half
 * its length yields false.
 */
package com.java.common.service.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipServiceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Entry names and texts in turns; a null text makes no data.
	 */
	private File zip(String... namesAndTexts) throws Exception {
		File file = folder.newFile();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
		// Arguments go in pairs, so an odd count reads past the end of the array.
		for (int i = 0; i < namesAndTexts.length; i += 2) {
			out.putNextEntry(new ZipEntry(namesAndTexts[i]));
			// An entry with no data whose name ends in "/" is a directory entry under ZipEntry's
			// rules.
			if (namesAndTexts[i + 1] != null) {
				out.write(namesAndTexts[i + 1].getBytes("UTF-8"));
			}
			out.closeEntry();
		}
		out.close();
		return file;
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void unzipMakesFilesAndDirectoriesAsTheArchiveMarksThem() throws Exception {
		// "docs/" is a directory entry, while "lib/x/y.txt" has no entries for lib or lib/x, so
		// Unzip must create those parents itself.
		File zip = zip("LICENSE", "text", "docs/", null, "docs/a.txt", "a", "lib/x/y.txt", "y");
		File out = new File(folder.getRoot(), "out.v1");
		assertTrue(new ZipService().Unzip(zip.getPath(), out.getPath()));
		assertEquals("text", read(new File(out, "LICENSE")));
		assertTrue(new File(out, "docs").isDirectory());
		assertEquals("a", read(new File(out, "docs/a.txt")));
		assertEquals("y", read(new File(out, "lib/x/y.txt")));
	}

	@Test
	public void unzipReportsATruncatedArchive() throws Exception {
		StringBuilder text = new StringBuilder();
		// Appends 2000 numbers from i * 7919 % 1000 (919, 838, ...), giving an entry long enough
		// that half the archive cuts into its data.
		for (int i = 0; i < 2000; i++) {
			text.append(i * 7919 % 1000);
		}
		File zip = zip("a.txt", text.toString());
		byte[] bytes = Files.readAllBytes(zip.toPath());
		// Keeping only the first half drops the end of the archive, including the central
		// directory.
		Files.write(zip.toPath(), Arrays.copyOf(bytes, bytes.length / 2));
		assertFalse(new ZipService().Unzip(zip.getPath(), folder.newFolder("out").getPath()));
	}
}
