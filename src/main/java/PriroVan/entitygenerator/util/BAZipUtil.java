package PriroVan.entitygenerator.util;

import PriroVan.Util.PriroVanRuntimeException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public abstract class BAZipUtil{	
    
    private static Logger log = LoggerFactory.getLogger(BAZipUtil.class);
    /**
     * Metodo que como parametro recibe un iterator de File a partir del cual
     * se genera un zip.
     * @param files
     * @return byte comprimido a partir de un conjunto de files
     * @throws IOException
     */
    public static byte[] zipFilesToByteArray(Iterator files, String rootDir) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ZipOutputStream zfile = new ZipOutputStream(bos);
        
        addZipEntries(rootDir, files, zfile);
        
        zfile.close();
        bos.flush();
        byte[] ret= bos.toByteArray();
        bos.close();
        return ret;
    }
    
    
    
    /**
     * Este metodo recibe un un nombre de archivo a generar, un iterator
     * con todos los archivos .class y un rootDir. El rootDir se usa para la
     * jerarquia de directorios que se arma por lo cual el iterator deberia
     * tener el path completo de cada archivo .class, incluido el rootDir.
     * @param fileName
     * @param files
     * @param rootDir
     * @return el file que se genero con todos los archivos .class de package especificados
     * @throws IOException
     */
    public static File jarFilesToFile(String fileName, Iterator files, String rootDir) throws IOException {
        
        try {
            ArrayList<String> args = new ArrayList<String>();
            args.add("cvf"); //Crear el paquete
            args.add(fileName); //Nombre del jar a generar
            
            //Obtener el path de donde se va a generar el jar
            String filePath = ""; 
            // The jar's parent directory is taken as the -C base, and every class path below is
            // made relative to rootDir. The two agree only when the jar is written into rootDir,
            // as createJarFile does.
            int index = fileName.lastIndexOf(File.separator);
            if (index != -1) {
                filePath = fileName.substring(0,index);
            }
            
            ArrayList<String> dir = new ArrayList<String>();
            dir.add("-C"); // para que incluya el directorio en la entrada
            filePath += (filePath.endsWith(File.separator)) ? "" : File.separator;
            dir.add(filePath); //Donde se almacena el jar generado
            
            File fRootDir = new File(rootDir);
            
            while (files.hasNext()) {
                
                File file = (File) files.next();
                String classFile = file.toString();
                // Removes rootDir plus one separator. For example, root "/src" and file
                // "/src/p/A.class" give "p/A.class". This assumes rootDir has no trailing
                // separator.
                classFile = classFile.substring(fRootDir.toString().length() + 1, classFile.length());
                // Each file gets its own -C pair, so the jar tool resolves every entry against the
                // base directory.
                args.addAll(dir);
                
                args.add(classFile);
            }    
            
            if (log.isInfoEnabled()) {
                
                StringBuilder commandLine = new StringBuilder("jar ");                
                for(String arg : args) {
                    
                    commandLine.append(arg + " ");
                }

                log.info(String.format("Executing: \n%s", commandLine.toString()));   
            }
            //Invoca la herramienta jar del JDK por reflexion
            Class mainClass = Class.forName("sun.tools.jar.Main");
            Constructor constructor = mainClass.getConstructor(new Class[]{ PrintStream.class, PrintStream.class, String.class });
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Object jarMain = constructor.newInstance(new Object[]{ new PrintStream(baos), new PrintStream(baos), "" });
            Method runMethod = mainClass.getMethod("run", new String[0].getClass());
            // The tool's own failures are reported only in its output and are not thrown here. The
            // returned File may therefore not exist.
            runMethod.invoke(jarMain, new Object[]{ args.toArray(new String[args.size()]) });
            if (log.isInfoEnabled()) {
                log.info(baos.toString("UTF8"));
            }
            return new File(fileName);
            
        } catch (InstantiationException ex) {
            throw new PriroVanRuntimeException(ex);
        } catch (IllegalAccessException ex) {
            throw new PriroVanRuntimeException(ex);
        } catch (IllegalArgumentException ex) {
            throw new PriroVanRuntimeException(ex);
        } catch (InvocationTargetException ex) {
            throw new PriroVanRuntimeException(ex);
        } catch (NoSuchMethodException ex) {
            throw new PriroVanRuntimeException(ex);
        } catch (SecurityException ex) {
            throw new PriroVanRuntimeException(ex);
        } catch (ClassNotFoundException ex) {
            throw new PriroVanRuntimeException(ex);
        }
    }    
    
        /**
         * Crea un jar con la ruta y nombre a partir de un directorio y nombre de jar
         * dados.
         * 
         * @param dir
         * @param destJarName
         * @param extension
         * @throws IOException 
         */
        public  static void createJarFile(final File dir, String destJarName, final String extension) throws IOException{
            final ArrayList<File> fileList = new ArrayList<File>();            

            FilenameFilter filtro = new FilenameFilter() {
                    
                // The filter also collects files from subdirectories and returns false for the
                // directories themselves, so nested class files are gathered at any depth.
                public boolean accept(File dir, String name) {
                    File file = new File(dir, name);
                    if(file.isDirectory()){
                        Collections.addAll(fileList, file.listFiles(this));
                        return false;
                    }
                    if (name != null && name.endsWith(extension)) {
                        return true;
                    }
                else {
                    return false;
                }
                }
            };
            Collections.addAll(fileList, dir.listFiles(filtro));
            BAZipUtil.jarFilesToFile(dir.getPath() + File.separator + destJarName, fileList.iterator(), dir.getPath());
        }
        
    
    /**
     * Este metodo recibe un array de byte a comprimir
     * @param data
     * @return El zip del array original
     * @throws IOException
     */
    public static byte[] zipBytes(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ZipOutputStream zfile = new ZipOutputStream(bos);
        
        byte[] buf= new byte[1024];
        ByteArrayInputStream in = new ByteArrayInputStream(data, 0, data.length);
        
        // A single fixed entry name; unzipBytes reads only the first entry back.
        ZipEntry entry = new ZipEntry("data");
        zfile.putNextEntry(entry);
        int len;
        while((len = in.read(buf)) > 0) {
            zfile.write(buf, 0, len);
        }
        
        in.close();
        zfile.closeEntry();
        zfile.close();
        bos.flush();
        byte[] ret= bos.toByteArray();
        bos.close();
        
        return ret;
    }
    
    /**
     * Metodo que como parametro recibe un iterator de File a partir del cual
     * se genera un zip.
     * @param files
     * @return el archivo zip generado a partir de un conjunto de files
     * @throws IOException
     */
    public static File zipFilesToFile(String filename, Iterator files, String rootDir) throws IOException {
        
        FileOutputStream fos = new FileOutputStream(filename);
        ZipOutputStream zfile = new ZipOutputStream(fos);
        
        addZipEntries(rootDir, files, zfile);
        
        zfile.close();
        
        fos.flush();
        fos.close();
        
        return new File(filename);
    }
    
    /**
     * Este metodo recibe un array de bytes comprimidos y los descomprime.
     * El resultado se almacena en una estrucutra Hashtable para luego ser
     * accedida por el nombre de cada archivo extraido.
     * @param zipped
     * @return Los archivos regenerados
     * @throws IOException
     */
    public static Hashtable unzip(byte[] zipped) throws IOException {
        
        Hashtable resultado = new Hashtable();
        // Entry names are used as keys exactly as stored. A duplicate name overwrites the earlier
        // bytes, and the 2 KB buffer is reused across entries.
        ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zipped));
        byte[] bytreaded = new byte[2048];  // 2k
        ZipEntry entry;
        while((entry = zis.getNextEntry()) != null) {
            ByteArrayOutputStream  bos = new ByteArrayOutputStream();
            
            int cantidad= 0;
            while((cantidad = zis.read(bytreaded, 0, 2048)) != -1) {
                bos.write(bytreaded, 0, cantidad);
            }
            bos.flush();
            bos.close();
            
            resultado.put(entry.getName(), bos.toByteArray());
        }
        zis.close();
        
        return resultado;
    }
    
    /**
     * Este metodo recibe un un archivo zip, lo descomprime y devuelve una estructura
     * Hashtable con cada uno de los archivos y su nombre para accederlos.
     * @param file
     * @return Los archivos extraidos
     * @throws IOException
     */
    public static Hashtable unzip(File file) throws IOException {
        
        byte[] buffer = new byte[1024];
        
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        
        int len = 0;
        while ((len = fis.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.flush();
        
        fis.close();
        Hashtable retorno = unzip(bos.toByteArray());
        
        bos.close();
        
        return retorno;
    }
    
    /**
     * Este metodo recibe un array de bytes y lo regenera. El unico archivo
     * que se vuelve a arma se almacena en un array de bytes.
     * @param zipped
     * @return El array de bytes original
     * @throws IOException
     */
    public static byte[] unzipBytes(byte[] zipped) throws IOException {
        
        ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zipped));
        byte[] bytreaded = new byte[2048];  // 2k
        // Only the first entry is read. An empty archive gives an empty array, because read
        // returns -1 at once.
        zis.getNextEntry();
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        
        int cantidad = 0;
        while ((cantidad = zis.read(bytreaded, 0, 2048)) != -1) {
            bos.write(bytreaded, 0, cantidad);
        }
        bos.flush();
        bos.close();
        
        byte[] resultado= bos.toByteArray();
        
        zis.close();
        
        return resultado;
    }
    
    
    private static void addZipEntries(String rootDir, Iterator files, ZipOutputStream zfile) throws IOException, FileNotFoundException, IOException {
        
        byte[] buf= new byte[1024];
        
        Iterator iter = files;
        while(iter.hasNext()) {
            File file = (File)iter.next();
            FileInputStream in = new FileInputStream(file);
            
            String sfile = file.toString();
            // Cuts rootDir and the separator after it. With root "/src/" or "/src" and file
            // "/src/p/A", the entry is "p/A".
            if(!rootDir.endsWith("/") && !rootDir.endsWith("\\")){
                sfile = sfile.substring(rootDir.length() + 1, sfile.length());
            }
            else{
                sfile = sfile.substring(rootDir.length(), sfile.length());
            }
            
            ZipEntry entry = new ZipEntry(sfile);
            zfile.putNextEntry(entry);
            int len;
            while((len = in.read(buf)) > 0) {
                zfile.write(buf, 0, len);
            }
            
            in.close();
            zfile.closeEntry();
            
        }
        
    }
    /**
     * Like addZipEntries, this strips rootDir plus any separator, so entries start without a
     * slash.
     */
    private static void addJarEntries(String rootDir, Iterator files, JarOutputStream zfile) throws IOException, FileNotFoundException, IOException {
        
        // This passes the DEFLATED method constant as the compression level. The
        // JarOutputStream.DEFLATED constant has the value 8.
        zfile.setLevel(JarOutputStream.DEFLATED);
        
        byte[] buf= new byte[1024];
        
        Iterator iter = files;
        while(iter.hasNext()) {
            File file = (File)iter.next();
            FileInputStream in = new FileInputStream(file);                                            
            
            String sfile = file.toString();
            if(!rootDir.endsWith("/") && !rootDir.endsWith("\\")){
                sfile = sfile.substring(rootDir.length() + 1, sfile.length());         
            }
            else{
                sfile = sfile.substring(rootDir.length(), sfile.length());                
            }   
            
            JarEntry entry = new JarEntry(sfile);
            entry.setTime(file.lastModified());
            zfile.putNextEntry(entry);
            int len;
            while((len = in.read(buf)) > 0) {
                zfile.write(buf, 0, len);
            }
            
            in.close();
            zfile.closeEntry();
            
        }
        
    }
    
}
