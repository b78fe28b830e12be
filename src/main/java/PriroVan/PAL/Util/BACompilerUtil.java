package PriroVan.PAL.Util;

import PriroVan.classmanager.BizClassLoader;
import PriroVan.classmanager.CompileException;
import PriroVan.classmanager.DefaultCompiler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BACompilerUtil {
	private String srcDirectory;
	private String destDir;
	private String destJarName;
	private String classpath;
	private List<String> options;
	
	/**
	 * options stays null unless the second constructor is used, and it is passed to the compiler
	 * unchanged.
	 */
	public BACompilerUtil(String destDir, String srcDirectory, String destJarName, String classpath) {
		this.srcDirectory = srcDirectory;
		this.destDir = destDir;
		this.destJarName = destJarName;
		this.classpath = classpath;
	}
	
	public BACompilerUtil(String destDir, String srcDirectory, String destJarName, String classpath, List<String> options){
		this(destDir,srcDirectory,destJarName,classpath);
		this.options = options;
	}
	
	/**
	 * Compila los archivos java encontrados en srcDirectory a clases (en destDir) las cuales
	 * son empaquetadas en un .jar (en destJar) y cargado mediante el classloader de prirovan
	 * @throws CompileException
	 */
	public void compile() throws CompileException, IOException{
		// Order matters. Stale class and jar files are deleted first so that the jar packs only
		// freshly compiled classes, and the jar is loaded only after it has been written.
		File file = new File(this.srcDirectory);
			
		// Elimina archivos .class y .jar en el directorio raiz y subdirectorios de srcDirectory
		dropClassFiles(file);
		
		DefaultCompiler compiler = DefaultCompiler.getInstance();
		
		compiler.compile(file,this.classpath,this.destDir, this.options);
		
		// Empaqueta los archivos compilados en un .jar
		BAZipUtil.createJarFile(new File(this.destDir),this.destJarName, ".class");
		
		// Realizar la carga de las clases
		loadJar();
	}
	
	/**
	 * Elimina clases en el directorio raiz
	 * @param dir
	 */
	private void dropClassFiles(File dir){
		if(dir.isDirectory()){
			File[] list = dir.listFiles();
			for(int x = 0; x<list.length;x++){
				if(list[x].isDirectory()){
					dropClassFiles(list[x]);
					// A subdirectory is deleted only if nothing remains in it after cleaning.
					if(list[x].listFiles().length == 0){
						list[x].delete();
					}
				}
				if(list[x].getAbsolutePath().endsWith(".class") || list[x].getAbsolutePath().endsWith(".jar"))
					list[x].delete();
			}
		}
	}
	
	private void loadJar() throws IOException{	
		// The jar is read from destDir, so createJarFile is expected to have written it there.
		byte[] jar = BAFileUtil.loadFile(new FileInputStream(this.destDir + File.separator + this.destJarName));
		BizClassLoader.loadJarFile(jar,new ArrayList());
	}
}
