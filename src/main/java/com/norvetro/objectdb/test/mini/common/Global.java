package com.norvetro.objectdb.test.mini.common;

/**
 * These are compile-time constants, so changing one means recompiling every class that reads it.
 */
public class Global {

   /** 
     * Flag to indicate that ObjectDb is in use.
     */    
   public static final boolean USE_OBJECTDB = true;
   
   /**
    * Flag to indicate that ObjectDb is <b>not</b> running in
    * "stay-attached" mode.
    */
   public static final boolean OBJECTDB_NODETACH = false;
  
   /**
    * Flag to indicate whether to use reflection.
    */
   public static final boolean DO_USE_REFLECTION = false;
}
