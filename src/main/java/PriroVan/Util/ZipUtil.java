/*
 * Packs files into ZIP archives, either in memory or on disk, and unpacks an archive into a table
 * from entry name to content bytes. The two zipping methods take an iterator of File objects plus
 * a root directory prefix that is cut off each file's path to form the entry name. zipDir collects
 * every regular file below a directory and hands them to the in-memory zipper, and unzipping a
 * file reads it fully into memory before using the byte-array unzip.
 */
package PriroVan.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public abstract class ZipUtil{

    /**
     * Each element must be a File whose path begins with rootDir; the whole prefix is cut, so
     * rootDir "/data" and file "/data/a/b.txt" give entry name "/a/b.txt" with the separator kept.
     */
    public static byte[] zipFilesToByteArray(Iterator files, String rootDir) throws IOException
    {
    		ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    ZipOutputStream zfile=new ZipOutputStream(bos); 
	    byte buf[]= new byte[1024];
	    File _file;
    	    int len;
	    for(Iterator iter = files; iter.hasNext();) 
		{
	    	_file = (File)iter.next();
	        FileInputStream in = new FileInputStream(_file);
	        String sfile = _file.toString();
	    	sfile = sfile.substring(rootDir.length(),sfile.length());
	        ZipEntry entry = new ZipEntry(sfile); 
	        zfile.putNextEntry(entry);
	        while ((len = in.read(buf)) > 0) 
	        	zfile.write(buf, 0, len);
	        in.close();
	        zfile.closeEntry();
		}
	    
	    // Closing the zip stream writes the archive's central directory, so it must come before
	    // toByteArray or the returned bytes are incomplete.
	    zfile.close();
	    bos.flush();
	    byte[] ret = bos.toByteArray();
	    bos.close();
	    return ret;
    }
    
    public static File zipFilesToFile(String filename, Iterator files, String rootDir) throws IOException
    {
    	FileOutputStream fos = new FileOutputStream (filename);
	    ZipOutputStream zfile=new ZipOutputStream(fos); 
	    byte buf[]= new byte[1024];
	    File _file;
    	    int len;
	    for(Iterator iter = files; iter.hasNext();) 
		{
	    	_file = (File)iter.next();
	        FileInputStream in = new FileInputStream(_file);
	        String sfile = _file.toString();
	    	// One more character is cut here than in the byte-array version, so rootDir "/data"
	    	// and file "/data/a/b.txt" give entry name "a/b.txt".
	    	sfile = sfile.substring(rootDir.length()+1,sfile.length());
	        ZipEntry entry = new ZipEntry(sfile); 
	        zfile.putNextEntry(entry);
	        while ((len = in.read(buf)) > 0) 
	        	zfile.write(buf, 0, len);
	        in.close();
	        zfile.closeEntry();
		}
	    
	    zfile.close();
	    fos.flush();
	    fos.close();
	    return new File(filename);
    }
    
    public static Hashtable unzip(byte[] zipped) throws IOException 
    {

        Hashtable resultado = new Hashtable();
        ZipEntry entry;
        ZipInputStream zis  = new ZipInputStream(new ByteArrayInputStream(zipped));
        byte[] bytreaded = new byte[2048];
        int cantidad = 0;
        while ((entry = zis.getNextEntry()) != null)
        { 
        	ByteArrayOutputStream bos = new ByteArrayOutputStream();
        	// read returns -1 at the end of the current entry, not the whole archive, so each
        	// entry gets its own buffer; a repeated entry name overwrites the earlier one in the
        	// table.
        	while(( cantidad = zis.read(bytreaded,0,2048)  ) != -1)
        		bos.write(bytreaded, 0, cantidad);
			bos.flush();
			bos.close();
			resultado.put(entry.getName(), bos.toByteArray());
        }
	  	zis.close();
        return resultado;
    }
    
    public static Hashtable unzip(File file) throws IOException 
    {
    	byte buffer[] = new byte[1024];  
    	  FileInputStream fis = new FileInputStream(file);
    	  ByteArrayOutputStream bos = new ByteArrayOutputStream();
    	  int len =0;
    	  while (( len = fis.read(buffer)) != -1)
    	    bos.write(buffer,0,len);
    	  bos.flush();
    	  fis.close();

    	  Hashtable retorno = unzip(bos.toByteArray());
    	  bos.close();
    	  return retorno;
    }
    
    private static ArrayList<File> getFiles(File dir)
			{
    			    	
				File[] listFiles = dir.listFiles();
				ArrayList<File> res = new ArrayList<File>();
				for(File file : listFiles)
				{				
					if(file.isDirectory())
						res.addAll(getFiles(file));
					else
						res.add(file);
				}
				return res;
			}
    public static byte[] zipDir(File dir) throws IOException 
    {
    	ArrayList<File> files = getFiles(dir.getCanonicalFile());    	
		return zipFilesToByteArray (files.iterator(), dir.getCanonicalPath());
    }
}
