/*
 * Marks every data row of the Run Manager sheet named by ProjectName to run by writing "Yes" into
 * the fifth column of rows 1 to the last. It then saves the workbook over itself and rewrites
 * Global Settings with DesktopScreenshot off. The settings must be loaded first because they name
 * the sheet.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelBatch {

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
		// The workbook is already held in memory here, so closing the input stream lets the same
		// file be overwritten below.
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
		
		// Opening this stream empties the file at once; store then writes back the loaded pairs,
		// without the original file's comments.
		FileOutputStream out = new FileOutputStream(System.getProperty("user.dir") + File.separator + "Global Settings" + ".properties");
		
		prop.setProperty("DesktopScreenshot", "False");
		
		prop.store(out, null);
		out.close();
		
		System.out.println("DesktopScreenshot set to False");
		
		
		
	}
	
	
}
