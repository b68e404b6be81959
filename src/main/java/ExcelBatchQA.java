/*
 * Sets every data row of the Run Manager sheet named by ProjectName to "Yes" in its fifth column
 * and saves the workbook over itself. It then rewrites Global Settings for a QA batch run:
 * screenshots off, batch mode on, and both application URLs pointed at the QA instance. Loading
 * the settings comes first because they name the sheet.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelBatchQA {

	@SuppressWarnings("deprecation")
	public static void main(String[] args) throws IOException {

		// Run manager workbook
		File src = new File(System.getProperty("user.dir") + File.separator + "Run Manager" + ".xlsm");
		
		// Load global settings
		File inputval = new File(System.getProperty("user.dir") + File.separator + "Global Settings" + ".properties");
		Properties prop = new Properties();
		FileInputStream in = new FileInputStream(inputval);
		prop.load(in);
		in.close();
		
		// Open the run manager workbook
		FileInputStream fis = new FileInputStream(src);
		XSSFWorkbook wb = new XSSFWorkbook(fis);
		fis.close();
		
		// Access the required test data sheet	
		@SuppressWarnings("deprecation")
		XSSFSheet sh = wb.getSheet(prop.getProperty("ProjectName"));
		
		// Rows are zero-based and row 0 is skipped, so a last row index of 5 means rows 1 to 5 are
		// set; each such row needs a fifth cell.
		int rowCount = sh.getLastRowNum();
		
		System.out.println(rowCount);
		
		// Set Yes to Run
		for (int i = 1;i<=rowCount;i++){
				sh.getRow(i).getCell(4).setCellValue("Yes");
		}	
		
	  // Save changes in the excel file
        FileOutputStream fos = new FileOutputStream(src); 
        wb.write(fos);
        fos.close();
        wb.close();
		
		FileOutputStream out = new FileOutputStream(System.getProperty("user.dir") + File.separator + "Global Settings" + ".properties");
		
		// All four keys change only the in-memory copy; nothing reaches disk until store runs.
		prop.setProperty("DesktopScreenshot", "False");
		prop.setProperty("ApplicationUrl", "https://qa-instance.example/login.do");
		prop.setProperty("ApplicationUrlIT", "https://qa-instance.example/it");
		prop.setProperty("BatchExecution", "True");
		
		prop.store(out, null);
		out.close();
		
		System.out.println("DesktopScreenshot set to False");
		System.out.println("BatchExecution set to True");
		System.out.println("URL Changed to QA");
		
		
		
	}
	
	
}
