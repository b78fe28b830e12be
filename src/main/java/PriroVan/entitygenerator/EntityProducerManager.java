package PriroVan.entitygenerator;

import PriroVan.entitygenerator.builders.BuilderException;
import PriroVan.entitygenerator.builders.BuilderFactory;
import PriroVan.entitygenerator.builders.BuilderType;
import PriroVan.entitygenerator.builders.CodeBuilder;
import PriroVan.entitygenerator.builders.VirtualEntityBuilder;
import PriroVan.entitygenerator.defs.AppServerType;
import PriroVan.entitygenerator.defs.EntityGeneratorProperties;
import PriroVan.entitygenerator.metadata.MetadataFacadeImpl;
import PriroVan.entitygenerator.metadata.entities.DBColumnMetadata;
import PriroVan.entitygenerator.metadata.entities.Entity;
import PriroVan.entitygenerator.persistence.defs.EntType;
import PriroVan.entitygenerator.util.BAFileUtil;
import PriroVan.entitygenerator.util.BAZipUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

/**
 * Manager to generate Entities
 *
 */
public class EntityProducerManager {

    private Logger log = LoggerFactory.getLogger(EntityProducerManager.class);
    private String targetPath = null;
    private AppServerType serverType = null;
    private String persistenceXMLFilePath = null;
    /**
     * Collects every generated source in memory; they are compiled together in one task, so
     * entities may reference each other.
     */
    ArrayList<JavaFileObject> compilationUnits = new ArrayList<JavaFileObject>();

    /**
     * EntityGenerator Manager constructor
     *
     * @param properties Initialization parameters
     */
    public EntityProducerManager(EntityGeneratorProperties properties) {
        log.logParameters("EntityProducerFacade", properties);
        this.targetPath = properties.getGeneratedOutputPath();
        this.serverType = properties.getAppServerType();
        this.persistenceXMLFilePath = properties.getPersitenceXMLPath();
    }

    /**
     * Generate all entities found in metatada
     *
     * @throws BuilderException
     */
    public void generateAllEntities() throws BuilderException {
        // Wipes and recreates the output directory first, so classes from an earlier run cannot
        // end up in Generated.jar.
        createEntitiesDirectory(targetPath);
        CodeBuilder entityBuilder = null;
        MetadataFacadeImpl metadataFacade = new MetadataFacadeImpl();
        log.info("Get all entities (Begin): " + new Date());
        List<Entity> entities = metadataFacade.getAllEntities();
        // Shared by every builder across all entities, so default values computed for one entity
        // are reused by later ones.
        final HashMap<Integer, String> entDefaultValuesCache = new HashMap<Integer, String>();

        List<String> entityList = new ArrayList<String>();
        for (Entity entity : entities) {
            // Table names are upper-cased here and in the filter below, so column matching ignores
            // case.
            entityList.add(entity.getEntSrc().toUpperCase());
        }
        // All columns are fetched in one query, then split per entity in memory instead of
        // querying once per entity.
        final List<DBColumnMetadata> columns = metadataFacade.getAllColumnsEntity(entityList);
        log.info("Get all entities  (End): " + new Date());
        log.info("Generating Source Code (Begin): " + new Date());
        for (final Entity entity : entities) {
            // Linear scan of all columns for each entity, so cost grows with entities times
            // columns.
            List<DBColumnMetadata> entityColumns = (List<DBColumnMetadata>) CollectionUtils.select(columns, new Predicate() {
                public boolean evaluate(Object o) {
                    DBColumnMetadata c = (DBColumnMetadata) o;
                    return (c.getDBColumnMetadataPK().getTableName().toUpperCase().equals(entity.getEntSrc().toUpperCase()));
                }
            });

            // External entities get two extra units, a primary key class and the virtual entity,
            // named after the entity with _VirtualPK and _Virtual suffixes.
            if (entity.isExternal()) { //Virtual Entity
                //Create Virtual Entity Primary key
                entityBuilder = BuilderFactory.getBuilder(BuilderType.VIRTUALENTITY, this.serverType, entDefaultValuesCache, entityColumns);
                String sourceCode = ((VirtualEntityBuilder) entityBuilder).generateVirtualEntityPKCode(entity);
                compilationUnits.add(new JavaSourceFromString(entity.getEntName()+"_VirtualPK", sourceCode));
                //Create Virtual Entity
                sourceCode = ((VirtualEntityBuilder) entityBuilder).generateVirtualEntityCode(entity);
                compilationUnits.add(new JavaSourceFromString(entity.getEntName()+"_Virtual", sourceCode));
               
            } else { //Normal Entity
                entityBuilder = BuilderFactory.getBuilder(BuilderType.ENTITY, this.serverType, entDefaultValuesCache, entityColumns);
            }
            
            // Each entity yields an ejb unit and a base-entity unit; application entities add a
            // third, named with an _CL suffix.
            createCode(entityBuilder, entity, "ejb");
            
            //Base Entity (Prototype)
            entityBuilder = BuilderFactory.getBuilder(BuilderType.BASEENTITY, this.serverType, entDefaultValuesCache, entityColumns);
            createCode(entityBuilder, entity);
            
            //CloseEntities
            if (entity.getEntityType().equals(EntType.APPLICATION)) {
                entityBuilder = BuilderFactory.getBuilder(BuilderType.CLOSEDENTITY, this.serverType, entDefaultValuesCache, entityColumns);
                createCode(entityBuilder, entity, "ejb", entity.getEntName() + "_CL");
            }
        }
        log.info("Generating Source Code (End): " + new Date());
        try {
            // Compile runs even if no entity was found, which still produces an empty jar.
            compile();
            // The persistence.xml step is skipped silently when no template path is set or the
            // file is missing.
            if (persistenceXMLFilePath != null && BAFileUtil.exists(persistenceXMLFilePath)) {
                // Lists the compiled output of the ejb package; each file name minus .class
                // becomes a class element replacing the #entities# placeholder. For example,
                // Foo.class becomes <class>PriroVan.EntityManager.Entities.ejb.Foo</class>.
                String[] basPachFiles = BAFileUtil.getDirectoryFileNames(targetPath + "/PriroVan/EntityManager/Entities/ejb/");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < basPachFiles.length; i++) {
                    sb.append("<class>PriroVan.EntityManager.Entities.ejb.");
                    sb.append(basPachFiles[i].replace(".class", ""));
                    sb.append("</class>\n");
                }
                String xmlContent = new String(
                        BAFileUtil.loadFile(new FileInputStream(new File(persistenceXMLFilePath))));
                xmlContent = xmlContent.replaceAll("#entities#", sb.toString());
                // Plain concatenation: unless targetPath ends with a separator, the file lands
                // beside the directory rather than inside it.
                BAFileUtil.create(targetPath + "persistence.xml", xmlContent);
            }
        } catch (IOException ex) {
            throw new BuilderException("IOException: " + ex.getMessage());
        }
    }
    
    /**
     * Generate the source code to an specific entity
     *
     * @param entityBuilder Code builder to generate the java code file
     * @param entity Entity definition
     * @throws BuilderException
     */
    private void createCode(CodeBuilder entityBuilder, Entity entity) throws BuilderException {
        createCode(entityBuilder, entity, "");
    }
    
    /**
     * Generate the source code to an specific entity
     *
     * @param entityBuilder Code builder to generate the java code file
     * @param entity Entity definition
     * @param baseDir target directory
     * @throws BuilderException
     */
    private void createCode(CodeBuilder entityBuilder, Entity entity, String baseDir)
            throws BuilderException {
        createCode(entityBuilder, entity, baseDir, null);
    }
    
    /**
     * Generate the source code to an specific entity
     *
     * @param entityBuilder Code builder to generate the java code file
     * @param entity Entity definition
     * @param baseDir target directory
     * @param altName alternate name to the file to be generated (CL entities)
     * @throws BuilderException
     */
    private void createCode(CodeBuilder entityBuilder, Entity entity, String baseDir, String altName)
            throws BuilderException {
        log.logParameters("createCode", entityBuilder, entity, baseDir, altName);
        String sourceCode = entityBuilder.generateCode(entity);
        String entName = entity.getEntName();
        // An empty altName is treated like null, so the entity's own name is used.
        if (altName != null && altName.length() > 0) {
           entName = altName;
        }
        // The unit name decides the source URI; javac expects it to match the public class name
        // inside the generated code.
        compilationUnits.add(new JavaSourceFromString(entName, sourceCode));
    }

    /**
     * Check if the target directory exists or not, if it exists the content is
     * deleted. If the folder doesnt exists it is created
     *
     * @param path Path of the entities directory
     * @throws BuilderException
     */
    private void createEntitiesDirectory(String path) throws BuilderException {
        log.logParameters("createDirectory", path);
        boolean success = true;
        // If deletion fails, the exception stops generation before any stale output gets mixed in.
        if (BAFileUtil.exists(path)) {
            // Delete the contents of the directory
            success = BAFileUtil.deleteDir(path);
        }
        if (success) {
            BAFileUtil.createDirectory(path);
        } else {
            throw new BuilderException("The contents of the generated class folder could not be deleted");
        }
    }

    /**
     * Compile the java source file.
     */
    private void compile() throws IOException {
        log.info("Compiling (Begin): " + new Date());
      
        //Get an instance of java compiler
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();

        // The classpath is resolved relative to the current working directory, so the tool must be
        // started from a directory next to lib.
        String classpath = BAFileUtil.getCurrentDirectory()+ "../lib/PriroVan-ejb.jar" + File.pathSeparator +
                BAFileUtil.getCurrentDirectory()+ "../lib/javaee-api-5.jar";

        String[] cOptions = {"-d", this.targetPath,"-classpath",classpath};
        Iterable<String> compilationOptions = Arrays.asList(cOptions);
        //for collecting compilation errors/messages
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
        JavaCompiler.CompilationTask task =
                compiler.getTask(null, null, diagnostics, compilationOptions, null, compilationUnits);

        Boolean compiled = task.call();
        if (compiled == null || !compiled) {
            StringBuilder msg = new StringBuilder("Compilation failed");
            for (Diagnostic<? extends JavaFileObject> d : diagnostics.getDiagnostics()) {
                msg.append("\n").append(d.toString());
            }
            throw new IOException(msg.toString());
        }
        log.info("Compiling (End): " + new Date());
        log.info("Building Generated.jar (Begin): " + new Date());
        BAZipUtil.createJarFile(new File(this.targetPath), "Generated.jar", ".class");
        log.info("Building Generated.jar (End): " + new Date());
    }

    class JavaSourceFromString extends SimpleJavaFileObject {
        final String code;

        JavaSourceFromString(String name, String code) {
            super(URI.create("string:///" + name.replace('.','/') + Kind.SOURCE.extension),Kind.SOURCE);
            this.code = code;
        }
        public CharSequence getCharContent(boolean ignoreEncodingErrors) {
            return code;
        }
    }
}
