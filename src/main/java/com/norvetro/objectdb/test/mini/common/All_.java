package com.norvetro.objectdb.test.mini.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Superclass for accessible / inspectable types
 *
 */
public class All_ implements Serializable  {

    /**
     * Cache of logger(s)
     */
    private static Map<Class, Logger >
        loggers = new HashMap<Class, Logger>();

    /**
     * Get logger for given class
     * @param clazz
     * @return
     */
    private static Logger getLoggerFor(Class clazz) {
        // Loggers are cached per runtime class, so each subclass logs under its own class name
        // rather than under All_.
        if (loggers.containsKey(clazz)) {
            return loggers.get(clazz);
        }
        Logger l = Logger.getLogger(clazz.getName());
        loggers.put(clazz, l);
        return l; 
    }
    
    /**
     * Utility function - filter list of anything for those 
     * that are of a specific class
     * @param filterClass
     * @param toFilter
     * @return List of filtered instances
     */
    public static <T> List<T>  filterByClass(Class<T> filterClass, List toFilter) {

        if (filterClass == null) {
            throw new IllegalArgumentException("null 'filterClass' !");
        }
        if (toFilter == null) {
            throw new IllegalArgumentException("null 'toFilter' !");
        }
        List<T> out = new ArrayList<T>();
        for (Object o : toFilter) {
            // Nulls are skipped and subclasses match, so filtering for Element also keeps Project
            // and Source instances.
            if (o != null && filterClass.isAssignableFrom(o.getClass())) {
                // The unchecked cast is covered by the isAssignableFrom test above.
                out.add((T) o);
            }
        }
        return out;
    }
    
    /**
     * Provide a way for sub-classes to supply an id for logging
     * at this level
     * @return
     */
    protected String $id() {
        // Subclasses override this to fill the {1} slot of the formatted log messages.
        return "";
    }

    /**
     * Cached simple class name
     * @see #$simple()
     */
    private String $simple;

    /**
     * Cache the simple class name once accessed
     * @return
     */
    private String $simple() {
        // Filled in on the first log call; getClass() gives the runtime subclass.
        if ($simple==null) {
            $simple = getClass().getSimpleName();
        }
        return $simple;
    }
 
    
    /**
     * Log an error
     * @param s
     */
    protected void log_error(String s) {
       myLogger().log(Level.SEVERE, s);
    }

    /**
     * Log an error
     * @param method
     * @param s
     */
    protected void log_error(String method, String s) {
        // The array order must match the placeholders: {0} class, {1} id, {2} method, {3} message.
        myLogger().log(Level.SEVERE, "{0} [{1}]: {2}: {3}",
            new Object[]{this.$simple(), $id(), method, s}
        ); 
    }

    /**
     * Log an error
     * @param e exception in which there is a message
     */
    protected void log_error(Exception e) {

        // Only the message reaches the logger, and it may be null; the stack trace goes to
        // standard error.
        myLogger().log(Level.SEVERE, e.getMessage());
        e.printStackTrace();
    }
    
    /**
     * Log some info
     * @param s
     */
    protected void log_info(String s) {
       myLogger().log(Level.INFO, "{0} [{1}]: {2}", 
              new Object[]{this.$simple(), $id(), s } );
    }

    /**
     * Log some info
     * @param method
     * @param s
     */
    protected void log_info(String method, String s) {
       myLogger().log(Level.INFO, "{0} [{1}]: {2}: {3}", 
              new Object[]{this.$simple(), $id(), method, s } );
    }

    /**
     * Log some info, as a property of method
     * @param method
     * @param name
     * @param value
     */
    protected void log_info(String method, String name, Object value) {
       myLogger().log(Level.INFO, "{0} [{1}]: {2}: {3}({4})", 
              new Object[]{this.$simple(), $id(), method, name, value} );
    }
    
    /**
     * Log a warning with a method
     * @param method
     * @param s
     */
    protected void log_warn(String method, String s) {
       myLogger().log(Level.WARNING, "{0} [{1}]: {2}: {3}", 
              new Object[]{this.$simple(), $id(), method, s } );
    }

    /**
     * Log a warning message
     * @param s
     */
    protected void log_warn(String s) {
       myLogger().log(Level.WARNING, "{0} [{1}]: {2}", 
              new Object[]{this.$simple(), $id(), s } );
    }

    /**
     * Log entry into a method
     * @param method
     */
    protected void log_enter(String method) {
        // Entry and exit lines carry only the method name, with no class or id.
        myLogger().log(Level.INFO, "{0} ENTER:",
               new Object[]{method}); 
    }


    /**
     * Log exit from a method
     * @param method
     */
    protected void log_exit(String method) {
        myLogger().log(Level.INFO, "{0}  EXIT: ",
               new Object[]{ method}); 
    }
    
    /**
     * Determine whether debug mode on for this instance
     */
    private boolean debug = false;
    
    public boolean isDebug() {
        return debug;
    }
    
    /**
     * Change debug state for this instance
     * @param debug
     */
    public void setDebug(boolean debug) {this.debug = debug;}

    /**
     * Log some info, as a property of method
     * @param method
     * @param name
     * @param value
     */
    protected void log_debug(String method, String name, Object value) {
        // Debug is per instance and off by default; the output is logged at INFO, so it shows
        // without lowering the logger level.
        if (isDebug()) {
            myLogger().log(Level.INFO, "DEBUG: {0} [{1}]: {2}: {3}({4})", 
              new Object[]{this.$simple(), $id(), method, name, value} );
        }
    }
    

    /**
     * Log info only if this instance is in debug mode
     * @param method
     * @param s
     */
    protected void log_debug(String method, String s) {
        if (isDebug()) {
            myLogger().log(Level.INFO, "DEBUG: {0} [{1}]: {2}: {3}", 
               new Object[]{this.$simple(), $id(), method, s } );
        }
    }

    /**
     * Log info only if this instance is in debug mode
     * @param s
     */
    protected void log_debug(String s) {
        if (isDebug()) {
            myLogger().log(Level.INFO, "DEBUG: {0} [{1}]: {2}", 
                    new Object[]{this.$simple(), $id(), s } );
        }
    }


    
    /**
     * Keyed on the runtime class, so every subclass gets its own logger.
     */
    protected Logger myLogger() {return getLoggerFor(getClass());}
    



}
