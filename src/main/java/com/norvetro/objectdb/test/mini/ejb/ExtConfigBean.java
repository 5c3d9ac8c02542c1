/*
 * At application startup this singleton builds test projects through two injected builder
 * instances and removes each builder after use. Because all three flags are constant true, every
 * branch runs. Builder 1 builds "project1" and is removed, then builder 2 builds "project2:
 * separate" and is removed. Each step is bracketed by log lines.
 */
package com.norvetro.objectdb.test.mini.ejb;

import com.norvetro.objectdb.test.mini.common.All_;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.EJB;
import javax.ejb.Singleton;
import javax.ejb.Startup;

@Singleton
@Startup
public class ExtConfigBean extends All_
{

    /**
     * An EJB gives each injection point of a stateful bean its own instance, so these two fields
     * hold separate builders, each with its own extended persistence context.
     */
    @EJB private ExtProjectBuilder builder1;
    @EJB private ExtProjectBuilder builder2;
    
    static final boolean DO_BUILD_TWO_PROJECTS = true;
    static final boolean DO_USE_2ND_BUILDER = true;
    static final boolean DO_USE_REMOVE = true;
    
    @PostConstruct
    public void createData() { 
        String tag = "ConfigBean:@PostConstruct:createData";
        log_enter(tag);
        
        log_info(tag, "create  project 1 { ...");
        builder1.buildProject("project1");
        log_info(tag, "created project 1 }");

        if (DO_USE_REMOVE) {
            log_info(tag, "Explicitly remove  builder 1 {");
            // Calling the @Remove method ends this stateful instance, so the container runs its
            // @PreDestroy; builder1 must not be used after this.
            builder1.remove();
            log_info(tag, "Explicitly removed builder 1 }");
        }

        if (DO_BUILD_TWO_PROJECTS) 
        {
            log_info(tag, "create  project 2 { ...");
            if (DO_USE_2ND_BUILDER) 
            {
                log_info(tag, "using separate 2nd builder.");
                builder2.buildProject("project2: separate");                
                log_info(tag, "created project 2 }");
                
                if (DO_USE_REMOVE) {
                    log_info(tag, "Explicitly remove  builder 2 {");
                    builder2.remove();
                    log_info(tag, "Explicitly removed builder 2 }");
                }
    
            }
        
        } // end-if-2-projects
        log_exit(tag);
    }
    
    @PreDestroy
    public void deleteData() {        
    }

}
