package launcher;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import org.glassfish.embeddable.CommandResult;
import org.glassfish.embeddable.GlassFish;
import org.glassfish.embeddable.GlassFishProperties;
import org.glassfish.embeddable.GlassFishRuntime;

/**
 * Starts the program: Payara embedded on 127.0.0.1 with clustering off, the JDBC pool and resource
 * PriroVanJava on the local PostgreSQL, the JMS factory and queue the code looks up, then the exploded war.
 * Usage: Launcher WAR_DIR. System properties: http.port (8080; the server's other listeners take http.port + 100,
 * + 200 ... + 700, so servers on neighbouring ports can run side by side), context (portal), db.host (127.0.0.1), db.port (5432),
 * db.name, db.user, db.password (portal), smtp.port (http.port + 800): the local mail server (GreenMail) takes SMTP on
 * 127.0.0.1:smtp.port and IMAP on smtp.port + 1 (where its mailboxes are read; login and password are the address).
 */
public class Launcher {
    /** The server's other listeners, on http.port + 100, + 200 ... in this order (the JMS broker's comes last). */
    private static final String[] OTHER_LISTENER_PORTS = {
        "network-config.network-listeners.network-listener.https-listener.port",
        "network-config.network-listeners.network-listener.admin-listener.port",
        "admin-service.jmx-connector.system.port",
        "iiop-service.iiop-listener.orb-listener-1.port",
        "iiop-service.iiop-listener.SSL.port",
        "iiop-service.iiop-listener.SSL_MUTUALAUTH.port"};

    private static final String[] LOOPBACK_LISTENERS = {
        "network-config.network-listeners.network-listener.http-listener.address",
        "network-config.network-listeners.network-listener.https-listener.address",
        "network-config.network-listeners.network-listener.admin-listener.address",
        "admin-service.jmx-connector.system.address",
        "iiop-service.iiop-listener.orb-listener-1.address",
        "iiop-service.iiop-listener.SSL.address",
        "iiop-service.iiop-listener.SSL_MUTUALAUTH.address"};

    /**
     * A missing WAR_DIR argument fails inside the try, so it is printed and the process exits with
     * status 1.
     */
    public static void main(String[] args) throws Exception {
        GlassFish server;
        try {
            server = start(new File(args[0]), System.getProperties());
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1); // the server's threads would keep a failed start running
            return;
        }
        System.out.println("Serving http://127.0.0.1:" + System.getProperty("http.port", "8080") + "/"
                + System.getProperty("context", "portal") + "/App/Inicio/Login.aspx (" + server.getStatus() + ")");
        // The main thread joins itself, which never returns; the process runs until it is killed.
        Thread.currentThread().join();
    }

    /**
     * Order matters: the listener settings and domain.xml must be set before the server starts,
     * and the pool, resources and JMS objects are created before the war is deployed. Throws on
     * the first failed command or a failed deployment.
     */
    public static GlassFish start(File war, Properties settings) throws Exception {
        String config = "embedded-glassfish-config.server.";
        GlassFishProperties properties = new GlassFishProperties();
        // A non-numeric http.port throws NumberFormatException before anything has started.
        int port = Integer.parseInt(settings.getProperty("http.port", "8080"));
        properties.setProperty(config + "network-config.network-listeners.network-listener.http-listener.port",
                String.valueOf(port));
        for (int i = 0; i < OTHER_LISTENER_PORTS.length; i++) {
            // With http.port 8080 these are 8180 (https), 8280 (admin), 8380 (JMX), 8480, 8580 and
            // 8680 (IIOP).
            properties.setProperty(config + OTHER_LISTENER_PORTS[i], String.valueOf(port + 100 * (i + 1)));
        }
        for (String listener : LOOPBACK_LISTENERS) {
            properties.setProperty(config + listener, "127.0.0.1");
        }
        properties.setProperty(config + "hazelcast-config-specific-configuration.enabled", "false");
        // The JMS broker takes the next step after the listeners, port + 700 (8780 for 8080). The
        // default SMTP port is + 800, so the two never meet.
        properties.setConfigFileURI(loopbackDomainXml(port + 100 * (OTHER_LISTENER_PORTS.length + 1)).toURI().toString());
        // This makes the broker bind to loopback as well.
        System.setProperty("imq.hostname", "127.0.0.1");
        int smtp = Integer.parseInt(settings.getProperty("smtp.port", String.valueOf(port + 800)));
        // The effective value is also set as a system property, even when it came only from
        // settings, so the mailer sees the same port GreenMail uses.
        System.setProperty("smtp.port", String.valueOf(smtp)); // read by the mailer (system.Web.Mail.SmtpMail)
        // The mail server starts before Payara and is never stopped here; it lives as long as the
        // JVM.
        new GreenMail(new ServerSetup[] {new ServerSetup(smtp, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
            new ServerSetup(smtp + 1, "127.0.0.1", ServerSetup.PROTOCOL_IMAP)}).start();
        GlassFish server = GlassFishRuntime.bootstrap().newGlassFish(properties);
        server.start();

        // In asadmin's --property syntax, name=value pairs are separated by colons.
        String db = "serverName=" + settings.getProperty("db.host", "127.0.0.1")
                + ":portNumber=" + settings.getProperty("db.port", "5432")
                + ":databaseName=" + settings.getProperty("db.name", "portal")
                + ":user=" + settings.getProperty("db.user", "portal")
                + ":password=" + settings.getProperty("db.password", "portal");
        run(server, "create-jdbc-connection-pool", "--datasourceclassname=org.postgresql.ds.PGSimpleDataSource",
                "--restype=javax.sql.DataSource", "--property=" + db, "PriroVanPool");
        run(server, "create-jdbc-resource", "--connectionpoolid=PriroVanPool", "PriroVanJava");
        run(server, "create-jms-resource", "--restype=javax.jms.QueueConnectionFactory", "AsyncControllerFactory");
        run(server, "create-jms-resource", "--restype=javax.jms.Queue", "--property=Name=AsyncController",
                "jms/AsyncController");
        // deploy returns null on failure. Throwing stops a server from being left running without
        // the application.
        if (server.getDeployer().deploy(war, "--name=portal", "--contextroot=" + settings.getProperty("context", "portal")) == null) {
            throw new IllegalStateException("The deployment of " + war + " failed (see the log above)");
        }
        return server;
    }

    /**
     * The embedded domain.xml with a jms-service whose jms-host is 127.0.0.1: the broker's port (7676) is a
     * proxy bound to the jms-host's host, and the jms-host Payara adds by default ("localhost") binds 0.0.0.0.
     */
    private static File loopbackDomainXml(int jmsPort) throws Exception {
        String domain;
        try (InputStream in = GlassFishRuntime.class.getClassLoader().getResourceAsStream("config/domain.xml")) {
            domain = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String config = "<config name=\"server-config\">";
        // A template without this element would otherwise leave the default jms-host in place
        // without any error.
        if (!domain.contains(config)) {
            throw new IllegalStateException("The embedded domain.xml has no " + config);
        }
        // The jms-service becomes the first child of server-config; replace acts on every
        // occurrence of the tag.
        domain = domain.replace(config, config + "\n            <jms-service default-jms-host=\"default_JMS_host\" type=\"EMBEDDED\">"
                + "<jms-host name=\"default_JMS_host\" host=\"127.0.0.1\" port=\"" + jmsPort + "\"/></jms-service>");
        // The temporary file only has to outlive the server's start; it is removed when the JVM
        // exits.
        File file = File.createTempFile("domain", ".xml");
        file.deleteOnExit();
        Files.write(file.toPath(), domain.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static void run(GlassFish server, String command, String... args) throws Exception {
        CommandResult result = server.getCommandRunner().run(command, args);
        // Only FAILURE throws; a command that ends with a warning counts as done.
        if (result.getExitStatus() == CommandResult.ExitStatus.FAILURE) {
            throw new IllegalStateException(command + ": " + result.getOutput(), result.getFailureCause());
        }
    }
}
