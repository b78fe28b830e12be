package PriroVan.PAL.Util;

import PriroVan.Util.PriroVanLoader;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBException;

/**
 * Clase utilitaria para el manejo de archivos
 *
 */
public class BAFileUtil {
	
	/**
	 * Crea un archivo
	 * 
	 * @param filePath
	 * @param content
	 * @throws IOException 
	 */
	public static void create(String filePath, String content) throws IOException {
		// The stream is not closed if writing throws. saveOutputStream closes it on success, which
		// makes this close a repeat.
		FileOutputStream fos = new FileOutputStream(filePath);
		saveOutputStream(fos, content);	
		fos.close();
	}

	/**
	 * Determina si un archivo existe
	 * 
	 * @param path
	 * @return
	 */
	public static boolean exists(String path) {
		return new File(path).exists();
	}
	
	/**
	 * Elimina un archivo
	 * 
	 * @param filePath
	 * @return
	 */
	public static boolean delete(String path, String filePath) {
		// The two parts are joined with no separator, so path must already end with one.
		return new File(path + filePath).delete();
	}
	
	/**
	 * Crea un directorio.
	 * 
	 * @param path
	 */
	public static boolean createDirectory(String path) {
		return new File(path).mkdirs();
	}
	
	/**
	 * Retorna un arreglo de nombres de archivos presentes en el path 
	 * 
	 * @param path
	 * @return
	 */
	public static String[] getDirectoryFileNames(String path) {
		return new File(path).list();
	}
	
	/**
	 * Guarda un string en un OutputStream.
	 * 
	 * @param out
	 * @param text
	 */
	public static void saveOutputStream(OutputStream out, String text)
	throws IOException {
		OutputStreamWriter osw = new OutputStreamWriter(out);
		BufferedWriter bos = new BufferedWriter(osw);
		bos.write(text);
		bos.close();
		osw.close();
	}
	
	/**
	 * Carga un archivo a un arreglo de bytes
	 * 
	 * @param in
	 * @return
	 * @throws IOException
	 */
	public static byte[] loadFile(InputStream in) throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// Reads until end of stream, then closes the input stream passed by the caller.
		while((len = in.read(buffer,0,buffer.length))!=-1){
			baos.write(buffer,0,len);
		}
		
		baos.flush();
		byte[] ret = baos.toByteArray();
		
		baos.close();
		in.close();
		return ret;
	}
	
	public static void copyFile(String filePathOrigin, String filePathDest) throws IOException {
		FileOutputStream fos = new FileOutputStream(filePathDest);
		fos.write(loadFile(new FileInputStream(filePathOrigin)));
		fos.flush();
		fos.close();
	}
	
	/**
	 * Obtiene recrsivamente desde un directorio las clases java a cargar
	 * 
	 * @param dir
	 * @param packageName
	 * @return
	 */
	public static Map<String, byte[]> getClassesToLoad(String dir, String packageName) {
		try{			
			File fdir = new File(dir);			
			File[] files = fdir.listFiles();
			HashMap<String,byte[]> classes = new HashMap<String,byte[]>();
			byte[] data;
			// listFiles returns null when dir is not a directory, and the loop then throws a
			// NullPointerException. Subdirectory names build the package prefix, for example
			// "a/b/C.class" gives "a.b.C".
			for(File file : files){
				if(file.isDirectory()){
					String newPackageName = file.getName();
					if(packageName != null && packageName.length() > 0)
						newPackageName = packageName + "." + newPackageName;
					classes.putAll(getClassesToLoad(file.getAbsolutePath(), newPackageName));
				}
				else if(file.getName().endsWith(".class")){
					data = PriroVanLoader.loadFile(file);
					String className = file.getName();
					className = className.substring(0,className.lastIndexOf("."));
					if(packageName != null && packageName.length() > 0)
						className = packageName + "." + className;
					classes.put(className, data);
				}
			}
			
			return classes;
		}catch(FileNotFoundException e){
			throw new EJBException(e);
		}catch(IOException e){
			throw new EJBException(e);
		}
	}
	
	/**
	 * Obtiene la ruta del temporal del sistema (java.io.tmpdir)
	 * 
	 * @return
	 */
	public static String getTempDirectory() {
		String tmpDir = System.getProperty("java.io.tmpdir");
		// Guarantees a trailing separator so callers can append names directly.
		if (!tmpDir.endsWith(File.separator))
			tmpDir = tmpDir.concat(File.separator);
		return tmpDir;
	}
	
	/**
	 * Obtiene el directorio temporal de Prirovan
	 *  
	 * @return
	 */
	public static String getTempDirectory(EProjectFolder folder) {
		String directory = getTempDirectory() + "Prirovan" + File.separator + folder + File.separator;
		if (!exists(directory)) {
			createDirectory(directory);
		}
		return directory;
	}
	
	/**
	 * Obtiene el directorio temporal de Prirovan
	 *  
	 * @return
	 */
	public static String getTempDirectoryRenderTrace(EProjectFolder folder, EProjectFolder folderRenderTrace, String folderTrace) {
		String directory = getTempDirectory() + "Prirovan" + File.separator + folder + File.separator + folderRenderTrace + File.separator;
		if (!exists(directory)) {
			createDirectory(directory);
		}
		
		// If folderTrace is null, the text "null" is appended to the returned path, but no
		// directory is created for it.
		directory = directory + folderTrace + File.separator;
		if(folderTrace!=null && !folderTrace.equals("")&& !exists(directory)){
			createDirectory(directory);
		}
		
		return directory;
	}
	
}
