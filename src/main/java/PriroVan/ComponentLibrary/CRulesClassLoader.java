package PriroVan.ComponentLibrary;

import PriroVan.ComponentLibrary.Debugger.Defs.CLogger;
import PriroVan.classmanager.BizClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This class loader is enabled to load bytecodes, also allows to search for existing compiled entities.
 */
public class CRulesClassLoader extends ClassLoader {

    // Folder where the saved class files are placed
    public static final String COMPILED_RULE_CLASS_FOLDER = "Compiled";

    /**
     * Constructors, with and without a parent class loader
     */
    public CRulesClassLoader(ClassLoader parent) {
        super(parent);

    }

    public CRulesClassLoader() {
        super();
    }

    /**
     * Loads a previously compiled rule entitity from a local class definition
     * 
     * @param scriptName
     * @return
     * @throws ClassNotFoundException
     */
    public Class loadScript(String scriptName) throws ClassNotFoundException {
        // Compiled rules live under the package of CRuleRunner plus ".Compiled".
        String className = getGeneratedPackageName() + "." + scriptName;

        // This method will trigger many class not found exceptions
       return this.loadClass(className, true);
    }

    /**
     * Checks if the specified family is available as saved bytecode in the compiled folder
     * 
     * @param familyName
     * @return
     */
    public boolean isFamilySaved(String familyName) {
        File fileClass = null;
        // Verifying if the file exists in the compiled folder
        String classFileName = COMPILED_RULE_CLASS_FOLDER + File.separator + familyName + ".class";
       fileClass = new File(classFileName);
        if (fileClass.exists()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Checks if the specified rule is loaded at the CRulesClassLoader as a bytecode
     * 
     * @param ruleId
     * @return
     */
    public boolean isRuleLoaded(String ruleId) {
        String className = getGeneratedPackageName() + "." + ruleId;
        Class loadedClass = null;
        boolean loaded;
        // Just one process can ask for this!
        synchronized (this) {

            // Alert: this doesn't loads the class, but just check if it's
            // loaded
            loadedClass = findLoadedClass(className);
            loaded = (loadedClass != null);
        }

        return loaded;
    }

    /**
     * Saves a compiled class as a bytecode file and loads it into the JVM Bytecode verifier
     */
    public Class saveAndLoadClass(String className, byte[] data) {

        Class clazz;
        final String file = resolveFilename(className);
        try {

            // Job classes are not saved to disk
            int dot = className.lastIndexOf(".");
            // Only the simple class name is tested, so an id starting with "JOB" skips the disk
            // write but is still defined.
            if (!className.substring(dot + 1).startsWith("JOB")) {

                // Overwrites any existing file for the same simple name.
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(data);
                fos.close();
            }

            // Verifies the bytecode and has the class ready to be loaded
            clazz = defineClass(className, data, 0, data.length);

            // Proceed for late linking
            resolveClass(clazz);
        } catch (IOException ex) {
            CLogger.logSevere("Exception throws while trying to save a class file: " + ex.toString());

            throw new RuntimeException(ex);
        }

        return clazz;
    }

    /**
     * Loads a class by name, or from its saved class file
     */
    @Override
    protected Class loadClass(String className, boolean resolve) throws ClassNotFoundException {
        Class output = null;
        if (CRuleContext.getRunningMode() == CRuleContext.DEBUG_MODE
                && className.startsWith(getGeneratedPackageName() + ".")) {
            // In DEBUG_MODE no compiled rule is loaded from classes or disk, which makes callers compile
            // the rule from source so debug info is present.
            throw new ClassNotFoundException();
        }

        // Just one process can ask for this!
        synchronized (this) {
            try {
                output = BizClassLoader.loadClassForName(className);
            } catch (ClassNotFoundException e) {
                // Load the class from the compiled folder
                try {
                    // Falls back to the file under the Compiled folder, named by the last part of
                    // the class name.
                    output = BizClassLoader.loadClassFromFile(className, new File(resolveFilename(className)));
                } catch (Exception ex) {
                    throw new ClassNotFoundException(ex.getMessage(), ex);
                }
            }

            return (output);

        }

    }

    /**
     * Returns the fully qualified package where the compiled classes are saved
     * 
     * @return
     */
    public static String getGeneratedPackageName() {
        return (CRuleRunner.class.getPackage().getName() + "." + CRulesClassLoader.COMPILED_RULE_CLASS_FOLDER);
    }


    private static String resolveFilename(String className) {
        // Only the last dotted part is kept, for example "a.b.Compiled.R1" gives
        // "Compiled/R1.class", so classes with the same simple name share one file.
        String[] nameParts = className.split("\\.");
        final String fileName = COMPILED_RULE_CLASS_FOLDER + File.separatorChar + nameParts[nameParts.length - 1]
                                                                                            + ".class";
        return fileName;
    }

    /**
     * Verifies that the path of the cache directory exists, and if not, create it
     */
    public static void verifyCacheDir() {
        File cacheDir = new File(COMPILED_RULE_CLASS_FOLDER);

        if (!cacheDir.exists()) {
            // The result of mkdirs is ignored; a failure shows up later as an IOException when
            // saving.
            cacheDir.mkdirs();
        }
    }

    /**
     * Loads the bytecode data of a given file
     */
    private byte[] loadClassDataFromFile(String ruleClassName) {
        byte[] output = null;
        File file = new File(resolveFilename(ruleClassName));

        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                output = new byte[(int) file.length()];
                // A single read call may fill less than the whole array.
                fis.read(output);
                fis.close();

            } catch (IOException ex) {
                output = null;
            }
        }

        return output;

    }
}
