/*
 * Compiles Java sources in process with the JDK's javax.tools compiler, writing class files under
 * a destination directory. The inherited addJavaFiles expands the source path into absolute file
 * paths, which become the compilation units of one task whose options hold the destination, the
 * optional classpath and any caller options.
 */
package PriroVan.classmanager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class APICompiler extends AbstractCompiler {

	@Override
	public void compile(File sourceFile, String classpath, String destdir) throws CompileException {
		// Delegates with no extra options, so only -d and, when a classpath is given, -cp are
		// passed to the compiler.
		compile(sourceFile, classpath, destdir, null);
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public void compile(File sourceFile, String classpath, String destdir, List<String> options) throws CompileException {

		try {
			ArrayList<String> fileNames = new ArrayList<String>();
			addJavaFiles(fileNames, sourceFile);

			// A missing path or a directory holding no .java files yields an empty list, so
			// nothing is compiled and no exception is raised.
			if (fileNames.size() <= 0)
				return;

			String[] directoryFiles = null;
			directoryFiles = fileNames.toArray(new String[1]);

			List<String> compilerOptions = new ArrayList<String>();
			compilerOptions.add("-d");
			compilerOptions.add(destdir);

			if (classpath != null) {
				compilerOptions.add("-cp");
				compilerOptions.add(classpath);
			}

			// Caller options are appended after -d and -cp, so they come after the built-in ones
			// on the option list.
			if (options != null)
				compilerOptions.addAll(options);

			DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();

			JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();

			// Get a new instance of the standard file manager implementation
			StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnostics, null, null);

			Iterable<? extends JavaFileObject> compilationUnits = fileManager.getJavaFileObjectsFromStrings(Arrays.asList(directoryFiles));

			JavaCompiler.CompilationTask task = compiler.getTask(null, fileManager, diagnostics, compilerOptions, null, compilationUnits);

			// Perform the compilation task.
			task.call();

			// Only ERROR diagnostics count; the first one found is thrown with its code, positions
			// and message, so later errors are not reported.
			for (Diagnostic diagnostic : diagnostics.getDiagnostics()) {
				if (diagnostic.getKind() == Diagnostic.Kind.ERROR)
					throw new CompileException(String.format(
							"Code: %s%nKind: %s%n" + "Position: %s%nStart Position: %s%n" + "End Position: %s%nSource: %s%nMessage:  %s%n", diagnostic.getCode(), diagnostic.getKind(), diagnostic.getPosition(),
							diagnostic.getStartPosition(), diagnostic.getEndPosition(), diagnostic.getSource(), diagnostic.getMessage(null)));
			}

			fileManager.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}
}
