/*
 * Tests check how the Excel, ExcelBatch, ExcelBatchQA and ExcelBatchSandbox entry points rewrite
 * the Run column of the Regression sheet and the settings properties. Before each test the shipped
 * files are copied into a temporary directory and user.dir is pointed there, so the programs only
 * touch copies. The helpers then read back column 4 of every row and the saved properties. The
 * failure test snapshots both files' bytes and checks that nothing was saved.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs each program on copies of the shipped workbook and settings in a temporary working
 * directory, then reads both files back.
 */
public class RunManagerTest {

	/**
	 * Both names are resolved under the original user.dir, and Files.copy fails with
	 * NoSuchFileException if either file is absent there.
	 */
	private static final String WORKBOOK = "Run Manager.xlsm";
	private static final String SETTINGS = "Global Settings.properties";

	@TempDir
	Path dir;

	/**
	 * user.dir is JVM-wide, so it is kept here and put back after each test; otherwise later tests
	 * would resolve files in a deleted temporary directory.
	 */
	private String userDir;

	@BeforeEach
	void copyShippedFiles() throws IOException {
		userDir = System.getProperty("user.dir");
		Files.copy(Paths.get(userDir, WORKBOOK), dir.resolve(WORKBOOK));
		Files.copy(Paths.get(userDir, SETTINGS), dir.resolve(SETTINGS));
		// The redirect must come after the copies, because the copies read from the original
		// directory.
		System.setProperty("user.dir", dir.toString());
	}

	@AfterEach
	void restoreUserDir() {
		System.setProperty("user.dir", userDir);
	}

	@Test
	void excelRunsOnlyTheNamedRows() throws IOException {
		// Row 4 becomes " Smoke " so the trim is needed; row 2 (Login) was Yes and must turn No.
		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(dir.resolve(WORKBOOK).toFile()))) {
			// Cell 1 holds the name matched against the argument; the expected flags leave row 0
			// as the header and only row 2 as No.
			wb.getSheet("Regression").getRow(4).getCell(1).setCellValue(" Smoke ");
			try (FileOutputStream out = new FileOutputStream(dir.resolve(WORKBOOK).toFile())) {
				wb.write(out);
			}
		}
		// Besides the flags, this run is expected to set DesktopScreenshot to True and keep
		// ProjectName as Regression.
		Excel.main(new String[] {"Smoke"});
		assertArrayEquals(new String[] {"Run", "Yes", "No", "Yes", "Yes"}, runFlags());
		Properties prop = settings();
		assertEquals("True", prop.getProperty("DesktopScreenshot"));
		assertEquals("Regression", prop.getProperty("ProjectName"));
	}

	@Test
	void excelBatchRunsEveryRow() throws IOException {
		ExcelBatch.main(new String[0]);
		assertArrayEquals(new String[] {"Run", "Yes", "Yes", "Yes", "Yes"}, runFlags());
		assertEquals("False", settings().getProperty("DesktopScreenshot"));
	}

	@Test
	void excelBatchQARunsEveryRowOnQA() throws IOException {
		ExcelBatchQA.main(new String[0]);
		assertBatchOn("https://qa-instance.example");
	}

	@Test
	void excelBatchSandboxRunsEveryRowOnSandbox() throws IOException {
		ExcelBatchSandbox.main(new String[0]);
		assertBatchOn("https://sandbox-instance.example");
	}

	@Test
	void failuresLeaveBothFilesAsTheyWere() throws IOException {
		// No name given
		assertThrowsAndSavesNothing(ArrayIndexOutOfBoundsException.class, () -> Excel.main(new String[0]));

		// ProjectName names no sheet
		Files.write(dir.resolve(SETTINGS), "ProjectName=Missing\n".getBytes("ISO-8859-1"));
		// The write drops every other key, and POI's getSheet returns null for an unknown name,
		// which gives the expected NullPointerException.
		assertThrowsAndSavesNothing(NullPointerException.class, () -> ExcelBatch.main(new String[0]));
	}

	private void assertThrowsAndSavesNothing(Class<? extends Throwable> type, Executable run) throws IOException {
		// A byte-for-byte comparison catches any save, even one that only reorders or reformats
		// the properties.
		byte[] workbook = Files.readAllBytes(dir.resolve(WORKBOOK));
		byte[] settings = Files.readAllBytes(dir.resolve(SETTINGS));
		assertThrows(type, run);
		assertArrayEquals(workbook, Files.readAllBytes(dir.resolve(WORKBOOK)));
		assertArrayEquals(settings, Files.readAllBytes(dir.resolve(SETTINGS)));
	}

	private void assertBatchOn(String instance) throws IOException {
		assertArrayEquals(new String[] {"Run", "Yes", "Yes", "Yes", "Yes"}, runFlags());
		Properties prop = settings();
		assertEquals("False", prop.getProperty("DesktopScreenshot"));
		assertEquals("True", prop.getProperty("BatchExecution"));
		assertEquals(instance + "/login.do", prop.getProperty("ApplicationUrl"));
		assertEquals(instance + "/it", prop.getProperty("ApplicationUrlIT"));
	}

	private String[] runFlags() throws IOException {
		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(dir.resolve(WORKBOOK).toFile()))) {
			XSSFSheet sh = wb.getSheet("Regression");
			// getLastRowNum is zero-based, so adding one counts the header row; a missing row
			// would make getRow return null here.
			String[] flags = new String[sh.getLastRowNum() + 1];
			for (int i = 0; i < flags.length; i++) {
				flags[i] = sh.getRow(i).getCell(4).getStringCellValue();
			}
			return flags;
		}
	}

	private Properties settings() throws IOException {
		Properties prop = new Properties();
		try (FileInputStream in = new FileInputStream(dir.resolve(SETTINGS).toFile())) {
			// Properties.load reads ISO-8859-1, the same encoding the failure test uses when it
			// writes this file.
			prop.load(in);
		}
		return prop;
	}
}
