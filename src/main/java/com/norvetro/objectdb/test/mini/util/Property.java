/*
 * Wraps one bean-style property for reflective reading: it finds and caches the getter and setter
 * by name, classifies the getter's return type, reads the JPA @Transient marker and annotations
 * from the getter, and pulls the property's value out of a given object, optionally narrowed to
 * Element or a list of Element. Lookups run lazily on first use and are stored in fields, so later
 * calls reuse the same Method objects.
 */
package com.norvetro.objectdb.test.mini.util;

import com.norvetro.objectdb.test.mini.common.All_;
import com.norvetro.objectdb.test.mini.entity.Element;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.persistence.Transient;

public class Property extends All_ {

    private String name;
    private Class<?> type;
    private Method getter;
    private Method setter;
    /**
     * Boxed so that null means not yet computed; filled by the first getAnnotatedTransient call.
     */
    private Boolean annotatedTransient;
    private List<Annotation> annotations;

    public String getName() {
        return name;
    }

    public Class<?> getType() {
        return type;
    }

    /**
     * Only the type is checked; the getter is found later by getGetter as a no-argument method
     * named get plus the name, declared on this type.
     */
    public Property(Class<?> type, String name) {
        if (type == null) {
            throw new IllegalArgumentException("null Class<?> type");
        }

        this.type = type;
        this.name = name;
    }

    /**
     * The type comes from the getter's return type and the name from its method name with the
     * first three characters dropped, then passed to StringHelper.$lowerFirst; for getFooBar that
     * is FooBar before the call.
     */
    public Property(Method getter) {
        if (getter == null) {
            throw new IllegalArgumentException("null Method getter");
        }

        this.type = getter.getReturnType();
        this.getter = getter;
        this.name = StringHelper.$lowerFirst(getter.getName().substring(3));
    }

    public Method getGetter() {
        if (getter == null) {
            try {
                // getDeclaredMethod sees only methods declared directly on type, not inherited
                // ones. On failure the error is logged, null is returned and the next call tries
                // again.
                getter = type.getDeclaredMethod("get" + StringHelper.$raiseFirst(name), (Class<?>[]) null);
            } catch (NoSuchMethodException ex) {
                log_error(ex);
            } catch (SecurityException ex) {
                log_error(ex);
            }
        }
        return getter;
    }

    public Method getSetter() {
        if (setter == null && getGetter() != null) {
            try {
                // Unlike the getter lookup, this uses getMethod on the getter's declaring class,
                // so only a public setter taking exactly the property type is found.
                setter = getGetter().getDeclaringClass().getMethod("set" + StringHelper.$raiseFirst(name), type);
            } catch (NoSuchMethodException ex) {
                log_error(ex);
            } catch (SecurityException ex) {
                log_error(ex);
            }
        }

        return setter;
    }


//=== Behavior

    public Object getValue(Object object) {
        final String methodName = "getValue";
        log_debug(methodName, "name", name);
        Object[] paramsObj = {};
        try {
            if (getGetter() != null) {
                return getGetter().invoke(object, paramsObj);
            } else {
                log_warn(methodName, "null Getter");
                return null;
            }
        } catch (IllegalAccessException ex) {
            log_error(ex);
        } catch (IllegalArgumentException ex) {
            log_error(ex);
        } catch (InvocationTargetException ex) {
            log_error(ex);
        }
        // Reached only after a logged reflection failure, so null can mean a real null value or a
        // failed call.
        return null;
    }

    public Boolean getIsArray() {
        if (getGetter() == null) {
            return null;
        } else {
            return getGetter().getReturnType().isArray();
        }
    }

    public Boolean getIsList() {
        if (getGetter() == null) {
            return null;
        } else {
            return List.class.isAssignableFrom(getGetter().getReturnType());
        }
    }

    public Boolean getIsMap() {
        if (getGetter() == null) {
            return null;
        } else {
            return Map.class.isAssignableFrom(getGetter().getReturnType());
        }
    }

    public Boolean getIsCollection() {
        if (getGetter() == null) {
            return null;
        } else {
            return Collection.class.isAssignableFrom(getGetter().getReturnType());
        }
    }

    /**
     * True when the return type is not a Collection; Map and arrays are not Collections, so they
     * count as simple here.
     */
    public Boolean getIsSimple() {
        if (getGetter() == null) {
            return null;
        } else {
            return getIsCollection() != null && ! getIsCollection();
        }
    }

    public Boolean getIsIndexed() {
        if (getIsSimple() == null) {
            return null;
        }
        else {
            return ! getIsSimple();
        }
    }

//=== JPA Annotation

    public boolean getAnnotatedTransient() {

        if (annotatedTransient == null) {
            annotatedTransient =getGetter().isAnnotationPresent(Transient.class);
        }
        return annotatedTransient;
    }

    public List<Annotation> getAnnotations() {
        if (annotations == null) {
            annotations = Arrays.asList(getGetter().getAnnotations());
        }
        return annotations;
    }

//=== Element

    public List<Element> getValueElementList(Object object) {
        // Copies the value into a new list only when it is a List whose items are all null or
        // Element, keeping the nulls. For [e1, null] the result is [e1, null]; for [e1, "x"] the
        // loop stops at "x" and returns null, as it does for any non-List value.
        final Object v = getValue(object);
        if (v instanceof List) {
            final List l = (List) v;
            List<Element> els = new ArrayList<Element>();
            for (Object o : l) {
                if (o == null || o instanceof Element) {
                    els.add((Element) o);
                }
                else {
                    return null;
                }
            }
            return els;
        }
        else {
            return null;
        }
    }

    public Element getValueElement(Object object) {
        final Object v = getValue(object);
        if (v instanceof Element) {
            return (Element) v;
        }
        else {
            return null;
        }
    }
}
