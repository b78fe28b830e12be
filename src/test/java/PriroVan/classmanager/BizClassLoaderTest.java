package PriroVan.classmanager;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import org.junit.Test;

public class BizClassLoaderTest {

    /** A library jar whose class extends a class that is neither in the jar nor on the classpath. */
    @Test(timeout = 20000, expected = NoClassDefFoundError.class)
    public void aJarWithAMissingDependencyFailsInsteadOfLoopingForever() throws Exception {
        Path dir = Files.createTempDirectory("bizjar");
        Files.write(dir.resolve("Base.java"), "package lib; public class Base {}".getBytes("UTF-8"));
        Files.write(dir.resolve("Rule.java"), "package lib; public class Rule extends Base {}".getBytes("UTF-8"));
        // The exit code is not checked; getSystemJavaCompiler is null without a JDK, which would
        // end the test with a NullPointerException.
        ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.toString(),
                dir.resolve("Base.java").toString(), dir.resolve("Rule.java").toString());

        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(jar)) {
            // Only Rule.class is packed; Base.class stays in the temp directory, which is on no
            // classpath.
            zip.putNextEntry(new ZipEntry("lib/Rule.class"));
            zip.write(Files.readAllBytes(dir.resolve("lib/Rule.class")));
        }
        BizClassLoader.loadJarFile(jar.toByteArray(), new Vector());
    }
}
