/*
 * Inspects one object's class through its public methods: it collects get- and set-prefixed
 * methods, wraps each getter in a Property, and sorts those properties into groups by the
 * @Transient marker, the __odbHidden name suffix and the special class property. Each list is
 * built on its first request and then kept, and the derived lists all start from getGetters or
 * getProperties, so the class is scanned once. Single values and array checks by property name use
 * a separate public getter lookup each time.
 */
package com.norvetro.objectdb.test.mini.util;

import com.norvetro.objectdb.test.mini.common.All_;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class Reflector extends All_ {
    
    private Object object;
    private List<Method> getters;
    private List<Method> setters;
    private List<Method> getters_odbHidden;
    private List<Method> getters_except_odbHidden;
    private List<Property> properties;
    private List<Property> propertiesTransient;
    
    /**
     * Matched against the property built from the getClass getter, which getMethods always returns
     * since it is public on Object.
     */
    protected static final String $class = "class";
    /**
     * Name suffix that splits getters and properties into the odbHidden groups.
     */
    protected static final String $odbHidden = "__odbHidden";
    
    {
        // Instance initializer, run for every instance before the constructor body.
        setDebug(true);
    }
    
    public Reflector(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("null Object");
        }
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public List<Method> getGetters() {
        if (getters == null) {
            getters = new ArrayList<Method>();
            try {
                // getMethods returns public methods including inherited ones, so getClass and
                // superclass getters are included; only the prefix is tested, not the parameter
                // count.
                for (Method m : object.getClass().getMethods()) {
                    if (m.getName().startsWith("get")) {
                        getters.add(m);
                    }
                }
            } catch (SecurityException e) {
                log_error(e);
            }
        }
        
        return getters;
    }

    public List<Method> getSetters() {
        if (setters == null) {
            setters = new ArrayList<Method>();
            try {
                for (Method m : object.getClass().getMethods()) {
                    if (m.getName().startsWith("set")) {
                        setters.add(m);
                    }
                }
            } catch (SecurityException e) {
                log_error(e);
            }
        }

        return setters;
    }

    public Object getValue(String propertyName) {
        final String methodName = "getValue";
        log_debug(methodName, "$property", propertyName);
        
        try {
            // Looks up a public no-argument getter, inherited ones included; any lookup or
            // invocation failure is logged and ends in null, which callers cannot tell from a null
            // property value.
            Method getter = object.getClass().getMethod("get" + StringHelper.$raiseFirst(propertyName), (Class<?>[]) null);
            Object[] paramsObj = {};
            try {
                return getter.invoke(object, paramsObj);
            } catch (IllegalAccessException ex) {
                log_error(ex);
            } catch (IllegalArgumentException ex) {
                log_error(ex);
            } catch (InvocationTargetException ex) {
                log_error(ex);
            }
        } catch (NoSuchMethodException ex) {
            log_error(ex);
        } catch (SecurityException ex) {
            log_error(ex);
        }
        
        return null;
    }

    public Object getValueFromGetterName(String getterName) {
        final String methodName = "getValueFromGetterName";
        log_debug(methodName, "$getter", getterName);

        if (getterName == null) {
            return null;
        }
        // Names shorter than the three-character prefix give null instead of failing in substring.
        if (getterName.length() < 3) {
            log_debug(methodName, "$getter.length < 3");
            return null;
        }

        String propertyName = $accessor_to_property(getterName);
        return getValue(propertyName);
    }

    public static String $accessor_to_property(String accessorName) {
        // The input must be at least three characters long; getFooBar leaves FooBar to be passed
        // to StringHelper.$lowerFirst.
        return StringHelper.$lowerFirst(accessorName.substring(3));
    }

    public List<Method> getGetters_odbHidden() {
        if (getters_odbHidden == null) {
            getters_odbHidden = new ArrayList<Method>();
            try {
                // Filtered from the cached getter list rather than a new scan.
                for (Method m : getGetters()) {
                    if (m.getName().endsWith($odbHidden)) {
                        getters_odbHidden.add(m);
                    }
                }
            } catch (SecurityException e) {
                log_error(e);
            }
        }
        return getters_odbHidden;
    }

    public List<Method> getGetters_except_odbHidden() {
        if (getters_except_odbHidden == null) {
            getters_except_odbHidden = new ArrayList<Method>();
            try {
                for (Method m : getGetters()) {
                    if (!m.getName().endsWith($odbHidden)) {
                        getters_except_odbHidden.add(m);
                    }
                }
            } catch (SecurityException e) {
                log_error(e);
            }
        }
        return getters_except_odbHidden;
    }

    public Boolean getIsArray(String propertyName) {
        try {
            Method getter = object.getClass().getMethod("get" + StringHelper.$raiseFirst(propertyName), (Class<?>[]) null);

            return getter.getReturnType().isArray();
        } catch (NoSuchMethodException ex) {
            log_error(ex);
        } catch (SecurityException ex) {
            log_error(ex);
        }

        return null;
    }

    public Boolean getIsArrayFromGetterName(String getterName) {
        // No null or length check here, unlike getValueFromGetterName; a name shorter than three
        // characters fails inside substring.
        return getIsArray($accessor_to_property(getterName));
    }

    public List<Property> getProperties() {
        if (properties == null) {
            properties = new ArrayList<Property>();
            for (Method m : getGetters()) {
                // Built from the Method, so the property's type and name come from the getter
                // itself.
                Property p = new Property(m);
                properties.add(p);
            }
        }
        return properties;
    }

    public List<Property> getPropertiesTransient() {
        if (propertiesTransient == null) {
            propertiesTransient = new ArrayList<Property>();
            for (Property p : getProperties()) {
                // getAnnotatedTransient reads the getter's own annotations, not those of a field.
                if (p.getAnnotatedTransient()) {
                    propertiesTransient.add(p);
                }
            }
        }
        return propertiesTransient;
    }

    private List<Property> propertiesPersistent_except_odbHidden;
    private List<Property> propertiesPersistent_only_odbHidden;
    private List<Property> propertiesSpecial;


    public List<Property> getPropertiesPersistent_except_odbHidden() {
        if (propertiesPersistent_except_odbHidden == null) {
            propertiesPersistent_except_odbHidden = new ArrayList<Property>();
            for (Property p : getProperties()) {
                // Keeps properties that are not @Transient, whose names do not end with the hidden
                // suffix and that are not the class property; fooBar__odbHidden is left out here
                // and lands in the only_odbHidden list instead.
                if (    !p.getAnnotatedTransient()
                     && !p.getName().endsWith($odbHidden)
                     && !p.getName().equals($class)
                   ) {
                    propertiesPersistent_except_odbHidden.add(p);
                }
            }
        }
        return propertiesPersistent_except_odbHidden;
    }

    public List<Property> getPropertiesPersistent_only_odbHidden() {
        if (propertiesPersistent_only_odbHidden == null) {
            propertiesPersistent_only_odbHidden = new ArrayList<Property>();
            for (Property p : getProperties()) {
                // No $class test is needed, as that name does not end with the suffix.
                if (   !p.getAnnotatedTransient()
                     &&  p.getName().endsWith($odbHidden)
                     ) {
                    propertiesPersistent_only_odbHidden.add(p);
                }
            }
        }
        return propertiesPersistent_only_odbHidden;
    }

    public List<Property> getPropertiesSpecial() {
        if (propertiesSpecial == null) {
            propertiesSpecial = new ArrayList<Property>();
            for (Property p : getProperties()) {
                // The class property is taken whether or not it is @Transient.
                if (p.getName().equals($class)) {
                    propertiesSpecial.add(p);
                }
            }
        }
        return propertiesSpecial;
    }

}//class~
