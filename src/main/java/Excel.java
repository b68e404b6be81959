/*
 * Marks for running only the Run Manager rows whose second-column text, trimmed, equals the first
 * argument, sets every other data row's fifth column to "No", and then turns DesktopScreenshot on
 * in Global Settings. The settings are read first because ProjectName picks the sheet; the
 * workbook is read into memory, edited, then written back over its own file.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Excel {

	@SuppressWarnings("deprecation")
	public static void main(String[] args) throws IOException {

		File src = new File(System.getProperty("user.dir") + File.separator + "Run Manager" + ".xlsm");
		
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
		
		// Row numbers are zero-based, so a sheet with rows 0 to 5 gives 5 and both loops touch
		// rows 1 to 5, skipping the header.
		int rowCount = sh.getLastRowNum();
		
		System.out.println(rowCount);
		
		// Set No to Run
		for (int i = 1;i<=rowCount;i++){
				sh.getRow(i).getCell(4).setCellValue("No");
		}	
		
		// Set Yes to Run
		for (int i = 1;i<=rowCount;i++){
			// Only the cell text is trimmed, so a cell " Login " matches the argument "Login", but
			// an argument with spaces matches nothing.
			String data = sh.getRow(i).getCell(1).getStringCellValue();
			if (data.trim().equals(args[0])){
				System.out.println(data);
				sh.getRow(i).getCell(4).setCellValue("Yes");
			}
		}
		
        // Save changes in the excel file
        FileOutputStream fos = new FileOutputStream(src); 
        wb.write(fos);
        fos.close();
        wb.close();
		
		FileOutputStream out = new FileOutputStream(System.getProperty("user.dir") + File.separator + "Global Settings" + ".properties");
		
		prop.setProperty("DesktopScreenshot", "True");
		
		prop.store(out, null);
		out.close();
		
		System.out.println("DesktopScreenshot set to True");
		
		
	}
	
	
}
