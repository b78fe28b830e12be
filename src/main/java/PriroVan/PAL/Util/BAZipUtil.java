/*
 * Packs files or raw bytes into zip archives, in memory or on disk, and unpacks zip bytes into a
 * map from entry name to contents or into a single byte array. The file-based archives share
 * addZipEntries, which names each entry by stripping rootDir from the file's path, so every file
 * passed in must lie under rootDir. Jar creation instead collects files by extension and runs the
 * JDK jar tool through reflection. zipBytes and unzipBytes form a pair around a single entry named
 * "data".
 */
package PriroVan.PAL.Util;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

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
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Utility class for creating zip files
 *
 */
public abstract class BAZipUtil {

	private static Logger log = LoggerFactory.getLogger(BAZipUtil.class);

	/**
	 * The ZipOutputStream must be closed before toByteArray, because closing writes the central
	 * directory; without that, the bytes are not a readable archive.
	 */
	public static byte[] zipFilesToByteArray(Iterator files, String rootDir) throws java.io.IOException {

		final ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
		final ZipOutputStream zfile = new ZipOutputStream(bos);
		addZipEntries(rootDir, files, zfile);

		zfile.close();
		bos.flush();
		final byte[] ret = bos.toByteArray();
		bos.close();

		return ret;
	}

	/**
	 * Builds the jar arguments "cvf fileName", then "-C dir relName" for each file, where dir is
	 * fileName's directory with a trailing separator. For example, "/out/app.jar", rootDir "/out"
	 * and "/out/a/B.class" give: cvf /out/app.jar -C /out/ a/B.class.
	 */
	public static java.io.File jarFilesToFile(String fileName, Iterator files, String rootDir) throws java.io.IOException {
		try {
			ArrayList<String> args = new ArrayList<String>();
			args.add("cvf");
			args.add(fileName);

			String filePath = "";
			int index = fileName.lastIndexOf(File.separator);
			if (index != -1) {
				filePath = fileName.substring(0, index);
			}
			ArrayList<String> dir = new ArrayList<String>();
			dir.add("-C");
			// If fileName holds no separator, filePath is still empty here and becomes just the
			// separator.
			filePath += filePath.endsWith(File.separator) ? "" : File.separator;
			dir.add(filePath);

			File fRootDir = new File(rootDir);
			while (files.hasNext()) {
				File file = (java.io.File) files.next();
				String classFile = file.toString();
				// The extra 1 skips the separator after rootDir, so rootDir is expected without a
				// trailing one.
				classFile = classFile.substring(fRootDir.toString().length() + 1, classFile.length());
				args.addAll(dir);
				args.add(classFile);
			}
			if (log.isInfoEnabled()) {
				StringBuffer commandLine = new StringBuffer("jar ");
				for (String arg : args) {
					commandLine.append(arg + " ");
				}
				log.info(String.format("Executing: \n%s", commandLine.toString()));
			}
			// Every reflective or tool failure, including InvocationTargetException from run, is
			// rethrown unchecked.
			Class mainClass = Class.forName("sun.tools.jar.Main");
			Constructor constructor = mainClass.getConstructor(PrintStream.class, PrintStream.class, String.class);
			Object jarMain = constructor.newInstance(System.out, System.out, "");
			Method runMethod = mainClass.getMethod("run", new String[0].getClass());
			runMethod.invoke(jarMain, new Object[] { args.toArray(new String[args.size()]) });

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
	 * The filter does double duty. For a subdirectory, listFiles(this) recursively adds that
	 * directory's matching files to fileList and the directory itself is rejected, so the list
	 * holds every file below dir whose name ends with extension. The jar is written into dir, with
	 * entry names relative to dir.
	 */
	public static void createJarFile(final File dir, String destJarName, final String extension) throws IOException {
		final ArrayList<File> fileList = new ArrayList<File>();
		FilenameFilter filtro = new FilenameFilter() {
			public boolean accept(File dir, String name) {
				File file = new File(dir, name);
				if (file.isDirectory()) {
					Collections.addAll(fileList, file.listFiles(this));
					return false;
				}
				if (name != null && name.endsWith(extension))
					return true;
				return false;
			}
		};
		Collections.addAll(fileList, dir.listFiles(filtro));

		jarFilesToFile(dir.getPath() + File.separator + destJarName, fileList.iterator(), dir.getPath());
	}

	/**
	 * Wraps data as the single entry "data" of an in-memory zip; unzipBytes reverses this.
	 */
	public static byte[] zipBytes(byte[] data) throws java.io.IOException {

		final ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
		final ZipOutputStream zfile = new ZipOutputStream(bos);
		byte[] buf = new byte[1024];
		int len;

		final ByteArrayInputStream in = new ByteArrayInputStream(data, 0, data.length);

		ZipEntry entry = new ZipEntry("data");
		zfile.putNextEntry(entry);
		while ((len = in.read(buf)) > 0) {
			zfile.write(buf, 0, len);
		}
		in.close();
		zfile.closeEntry();

		zfile.close();
		bos.flush();
		final byte[] ret = bos.toByteArray();
		bos.close();

		return ret;
	}

	/**
	 * Same as zipFilesToByteArray, but streams the archive to filename, which is created or
	 * truncated.
	 */
	public static java.io.File zipFilesToFile(String filename, Iterator files, String rootDir) throws java.io.IOException {

		final FileOutputStream fos = new FileOutputStream(filename);
		final ZipOutputStream zfile = new ZipOutputStream(fos);

		addZipEntries(rootDir, files, zfile);

		zfile.close();
		fos.flush();
		fos.close();

		return new java.io.File(filename);
	}

	/**
	 * Maps each entry name to its uncompressed bytes; read returns -1 at the end of the current
	 * entry, which ends the inner loop. A repeated entry name keeps only the last entry's bytes.
	 */
	public static Hashtable unzip(byte[] zipped) throws IOException {
		final Hashtable resultado = new Hashtable();
		final ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zipped));
		ZipEntry entry;
		final byte[] bytreaded = new byte[2048];
		int cantidad = 0;
		while ((entry = zis.getNextEntry()) != null) {
			final ByteArrayOutputStream bos = new ByteArrayOutputStream();
			while ((cantidad = zis.read(bytreaded, 0, 2048)) != -1) {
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
	 * Reads the whole file into memory and delegates to the byte-array overload.
	 */
	public static Hashtable unzip(final java.io.File file) throws IOException {
		final byte[] buffer = new byte[1024];
		byte[] buf;
		final FileInputStream fis = new FileInputStream(file);
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int len = 0;
		while ((len = fis.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		bos.flush();
		fis.close();
		buf = bos.toByteArray();

		final Hashtable retorno = unzip(buf);
		bos.close();
		return retorno;
	}

	/**
	 * Returns only the first entry's contents. An archive with no entries yields an empty array,
	 * because read returns -1 when there is no current entry.
	 */
	public static byte[] unzipBytes(final byte[] zipped) throws IOException {
		final ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zipped));
		int cantidad = 0;
		final byte[] bytreaded = new byte[2048];

		zis.getNextEntry();
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while ((cantidad = zis.read(bytreaded, 0, 2048)) != -1) {
			bos.write(bytreaded, 0, cantidad);
		}
		bos.flush();
		bos.close();

		final byte[] resultado = bos.toByteArray();

		zis.close();
		return resultado;
	}

	private static void addZipEntries(String rootDir, Iterator files, ZipOutputStream zfile) throws IOException, FileNotFoundException, IOException {

		byte[] buf = new byte[1024];

		Iterator iter = files;
		while (iter.hasNext()) {
			java.io.File file = (java.io.File) iter.next();

			FileInputStream in = new FileInputStream(file);
			String sfile = file.toString();
			if(!rootDir.endsWith("/") && !rootDir.endsWith("\\")  )
				sfile = sfile.substring(rootDir.length() + 1, sfile.length());
			else
				sfile = sfile.substring(rootDir.length(), sfile.length());
			ZipEntry entry = new ZipEntry(sfile);
			zfile.putNextEntry(entry);

			int len;
			while ((len = in.read(buf)) > 0) {
				zfile.write(buf, 0, len);
			}

			in.close();
			zfile.closeEntry();
		}
	}

	/**
	 * Uses the same naming rule as addZipEntries, but each JarEntry also carries the file's
	 * last-modified time.
	 */
	private static void addJarEntries(String rootDir, Iterator files, JarOutputStream zfile) throws IOException, FileNotFoundException,
			IOException {

		zfile.setLevel(Deflater.DEFLATED);
		byte[] buf = new byte[1024];

		Iterator iter = files;
		while (iter.hasNext()) {
			java.io.File file = (java.io.File) iter.next();

			FileInputStream in = new FileInputStream(file);
			String sfile = file.toString();
			if(!rootDir.endsWith("/") && !rootDir.endsWith("\\")  )
				sfile = sfile.substring(rootDir.length() + 1, sfile.length());
			else
				sfile = sfile.substring(rootDir.length(), sfile.length());

			JarEntry entry = new JarEntry(sfile);
			entry.setTime(file.lastModified());
			zfile.putNextEntry(entry);
			int len;
			while ((len = in.read(buf)) > 0) {
				zfile.write(buf, 0, len);
			}
			in.close();
			zfile.closeEntry();
		}
	}

}
