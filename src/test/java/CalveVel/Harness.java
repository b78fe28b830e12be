package CalveVel;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Test harness only: assembles app/target/harness-war (the packaged war with HarnessApplication, and
 * HarnessServlet in place of PageHandlerServlet, and HarnessEjbServlet) and runs launcher.Launcher on a war in a child JVM whose
 * classpath is the launcher classes, payara-embedded-all, the PostgreSQL driver and GreenMail taken from this JVM's
 * classpath, with the options of scripts/jvm-options. main serves the harness war in the foreground on
 * -Dhttp.port (8080); db.* properties are passed on to the launcher.
 */
public final class Harness
{
    public static final String WAR = "portal-1.0-SNAPSHOT";
    static final String SERVLET = "<servlet-class>system.Web.PageHandlerServlet</servlet-class>";

    /** The database the setup loaded (scripts/db-setup.sh), the template of each IT class's own copy. */
    private static final String BASE_DB = System.getProperty("db.name", "portal");

    private Harness()
    {
    }

    /**
     * A fresh copy of the loaded database for one IT class, so that no class sees the rows another wrote; its name
     * becomes db.name, which launch passes on to the launcher. Connects as the postgres user db-setup.sh gives a password.
     */
    public static String freshDatabase(String it) throws SQLException
    {
        String name = BASE_DB + "_" + it;
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres?connectTimeout=5", "postgres", "postgres");
            Statement st = c.createStatement())
        {
            st.execute("DROP DATABASE IF EXISTS " + name);
            st.execute("CREATE DATABASE " + name + " TEMPLATE " + BASE_DB + " OWNER portal");
        }
        System.setProperty("db.name", name);
        return name;
    }

    /** The project root: the nearest folder upwards from the working directory holding scripts/jvm-options. */
    public static Path root()
    {
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent())
            if (Files.isRegularFile(p.resolve("scripts/jvm-options")))
                return p;
        throw new IllegalStateException("scripts/jvm-options not found above " + Paths.get("").toAbsolutePath());
    }

    /** Copies target/portal-1.0-SNAPSHOT to target/harness-war with the harness classes and servlet. */
    public static Path assemble(Path target) throws IOException
    {
        Path war = target.resolve(WAR), out = target.resolve("harness-war");
        if (!Files.isDirectory(war))
            throw new IllegalStateException(war + " is missing: run mvn package first");
        delete(out);
        try (Stream<Path> files = Files.walk(war))
        {
            for (Path f : (Iterable<Path>) files::iterator)
            {
                Path to = out.resolve(war.relativize(f).toString());
                if (Files.isDirectory(f))
                    Files.createDirectories(to);
                else
                    Files.copy(f, to, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        // by name: main runs without the application classes these two extend
        for (String c : Arrays.asList("HarnessApplication", "HarnessServlet", "HarnessEjbServlet"))
        {
            String file = "CalveVel/" + c + ".class";
            Path to = out.resolve("WEB-INF/classes/" + file);
            Files.createDirectories(to.getParent());
            try (InputStream in = Harness.class.getClassLoader().getResourceAsStream(file))
            {
                if (in == null)
                    throw new IllegalStateException(file + " is not built (the application classes it extends do not compile yet)");
                Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Path webXml = out.resolve("WEB-INF/web.xml");
        String xml = new String(Files.readAllBytes(webXml), StandardCharsets.UTF_8);
        if (!xml.contains(SERVLET))
            throw new IllegalStateException(webXml + " has no " + SERVLET);
        xml = xml.replace(SERVLET, "<servlet-class>CalveVel.HarnessServlet</servlet-class>");
        Files.write(webXml, xml.getBytes(StandardCharsets.UTF_8));
        return out;
    }

    /** Starts launcher.Launcher on the exploded war in a child JVM (with the extra JVM options given); its output goes to log, or to this console when log is null. */
    public static Process launch(Path war, int port, Path log, String... jvmOptions) throws IOException
    {
        List<String> cp = new ArrayList<>();
        for (String e : System.getProperty("java.class.path").split(java.io.File.pathSeparator))
        {
            String name = Paths.get(e).getFileName().toString();
            boolean launcher = e.replace('\\', '/').endsWith("launcher/target/classes") || name.startsWith("launcher-");
            if (launcher || name.startsWith("payara-embedded-all-") || name.startsWith("postgresql-") || name.startsWith("greenmail-"))
                cp.add(launcher ? 0 : cp.size(), Paths.get(e).toAbsolutePath().toString()); // launcher first: it overrides some Payara classes
        }
        if (cp.size() < 4)
            throw new IllegalStateException("launcher, payara-embedded-all, postgresql and greenmail are not all on the classpath: " + cp);
        List<String> cmd = new ArrayList<>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        String options = new String(Files.readAllBytes(root().resolve("scripts/jvm-options")), StandardCharsets.UTF_8).trim();
        cmd.addAll(Arrays.asList(options.split("\\s+")));
        cmd.add("-Dhttp.port=" + port);
        cmd.addAll(Arrays.asList(jvmOptions));
        for (String key : System.getProperties().stringPropertyNames())
            if (key.startsWith("db."))
                cmd.add("-D" + key + "=" + System.getProperty(key));
        cmd.add("-cp");
        cmd.add(String.join(java.io.File.pathSeparator, cp));
        cmd.add("launcher.Launcher");
        cmd.add(war.toAbsolutePath().toString());
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(war.toAbsolutePath().getParent().toFile());
        if (log == null)
            pb.inheritIO();
        else
            pb.redirectErrorStream(true).redirectOutput(log.toFile());
        return pb.start();
    }

    /** launch, then waits (up to 180 s) until the launcher serves; a launcher that dies or does not serve by then fails the test with its log's tail. */
    public static Process serve(Path war, int port, Path log, String... jvmOptions) throws IOException, InterruptedException
    {
        Process p = launch(war, port, log, jvmOptions);
        long deadline = System.currentTimeMillis() + 180_000;
        while (!Files.exists(log) || !new String(Files.readAllBytes(log), StandardCharsets.UTF_8).contains("Serving http://"))
        {
            if (!p.isAlive() || System.currentTimeMillis() > deadline)
            {
                stop(p);
                List<String> lines = Files.readAllLines(log, StandardCharsets.ISO_8859_1);
                throw new AssertionError("the launcher did not deploy " + war + ":\n" + String.join("\n", lines.subList(Math.max(0, lines.size() - 60), lines.size())));
            }
            Thread.sleep(500);
        }
        return p;
    }

    /** Stops the child JVM (and what it started), forcibly after 30 s. */
    public static void stop(Process p)
    {
        List<ProcessHandle> children = p.descendants().collect(Collectors.toList());
        p.destroy();
        try
        {
            if (!p.waitFor(30, TimeUnit.SECONDS))
                p.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        children.forEach(ProcessHandle::destroyForcibly);
    }

    private static void delete(Path dir) throws IOException
    {
        if (!Files.exists(dir))
            return;
        try (Stream<Path> files = Files.walk(dir))
        {
            for (Path f : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList()))
                Files.delete(f);
        }
    }

    public static void main(String[] args) throws Exception
    {
        Path war = assemble(root().resolve("app/target"));
        Process p = launch(war, Integer.getInteger("http.port", 8080), null);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> stop(p)));
        System.exit(p.waitFor());
    }
}
