/*
 * Sets every data row of the Run Manager sheet named by ProjectName to "Yes" in its fifth column
 * and saves the workbook over itself. It then rewrites Global Settings for a sandbox batch run:
 * screenshots off, batch mode on, and both application URLs pointed at the sandbox instance.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelBatchSandbox {

	@SuppressWarnings("deprecation")
	public static void main(String[] args) throws IOException {

		// Run manager workbook
		File src = new File(System.getProperty("user.dir") + File.separator + "Run Manager" + ".xlsm");
		
		// Load global settings
		File inputval = new File(System.getProperty("user.dir") + File.separator + "Global Settings" + ".properties");
		// Settings load before the workbook because their ProjectName value picks which sheet to
		// edit, and a sheet with that name must exist.
		Properties prop = new Properties();
		FileInputStream in = new FileInputStream(inputval);
		prop.load(in);
		in.close();
		
		// Open the run manager workbook
		FileInputStream fis = new FileInputStream(src);
		// The whole workbook is read into memory, so the input can be closed and the same file
		// overwritten below.
		XSSFWorkbook wb = new XSSFWorkbook(fis);
		fis.close();
		
		// Access the required test data sheet	
		@SuppressWarnings("deprecation")
		XSSFSheet sh = wb.getSheet(prop.getProperty("ProjectName"));
		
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
		
		// DesktopScreenshot
		prop.setProperty("DesktopScreenshot", "False");
		
		// Application URL
		prop.setProperty("ApplicationUrl", "https://sandbox-instance.example/login.do");
		prop.setProperty("ApplicationUrlIT", "https://sandbox-instance.example/it");
		
		// BatchExecution
		prop.setProperty("BatchExecution", "True");
		
		// Keys read from the file but not set here are written back unchanged, and comments from
		// the original file are not kept.
		prop.store(out, null);
		out.close();
		
		System.out.println("DesktopScreenshot set to False");
		System.out.println("BatchExecution set to True");
		System.out.println("URL Changed to Sandbox");
		
		
		
	}
	
	
}
