/*
 * Declares the compile contract and gathers source file paths for compilers by walking a file or
 * directory tree.
 */
package PriroVan.classmanager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCompiler {

	public abstract void compile(File sourceFile, String classpath, String destdir) throws CompileException;

	public abstract void compile(File sourceFile, String classpath, String destdir, List<String> options) throws CompileException;

	
	/**
	 * Builds a list where each path is preceded by one space, e.g. " /src/A.java /src/b/B.java"; a
	 * missing path leaves the buffer unchanged.
	 */
	protected void addJavaFiles(StringBuffer buffer, File dir)
    throws IOException
	{
		if ( dir.exists()){
		    ArrayList<String> fileNames = new ArrayList<String>();
		    addJavaFiles(fileNames,dir);
		    for (String fileName : fileNames) {
		        buffer.append(" " + fileName);
		    }
		}

	    

	}

	protected void addJavaFiles(ArrayList<String> fileNames, File dir)
	    throws IOException
	{
	  if ( dir.exists()){
	    // Inside directories only names ending in .java are kept, at any depth, while a path given
	    // directly as a plain file is added whatever its extension.
	    if (dir.isDirectory()) {
	        File[] files = dir.listFiles();
	        for (int x=0; x<files.length; x++) {
	            if (files[x].isDirectory()) {
	                addJavaFiles(fileNames,files[x]);
	            }
	            else if (files[x].getAbsolutePath().endsWith(".java")) {
	                fileNames.add(files[x].getAbsolutePath());
	            }
	        }
	    }
	    else {
	        fileNames.add(dir.getAbsolutePath());
	    }
	  }
	}	

}
