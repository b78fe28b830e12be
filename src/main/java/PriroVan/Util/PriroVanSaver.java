package PriroVan.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers that write bytes, streams or text to files, replacing any existing content.
 */
public class PriroVanSaver {

    /**
     * Saves a byte array into a File.
     * 
     * @param sFileName
     * @param is
     * @throws IOException
     */
    public static void saveFile(String sFileName, byte[] is) throws IOException {
    	// / Create file
    	saveFile(new File(sFileName), is);
    }

    /**
     * Saves a InputStream content into a File.
     * 
     * @param sFileName
     * @param is
     * @throws IOException
     */
    public static void saveFile(String sFileName, InputStream is) throws IOException {
    	/// Load full input stream into byte[]
    	byte[] byInput = PriroVanLoader.loadInputStream(is);
    	
    	// / Create file
    	saveFile(new File(sFileName), byInput);
    }    
	
    /**
     * On a failed write the stream is not closed, because close is only reached after write
     * succeeds.
     */
    public static void saveFile(File file, byte[] is) throws IOException {
        // / Create file
    	FileOutputStream fos = new FileOutputStream(file);
	 
	    // / Write byte[] to file
    	fos.write(is);
    	fos.close();
    }

    /**
     * Saves a string into a File.
     * 
     * @param file
     * @param str
     * @throws IOException
     */
    public static void saveFile(File file, String str)
            throws IOException {
        // Create file
        FileWriter filewriter = new FileWriter(file);

        // FileWriter uses the platform default charset, so the bytes written depend on the running
        // JVM.
        filewriter.write(str);
        
        filewriter.close();
    }

    public static void saveFile(String sfile, String str)
            throws IOException {
        // Create file
        saveFile(new File(sfile), str);
        
    }

}
