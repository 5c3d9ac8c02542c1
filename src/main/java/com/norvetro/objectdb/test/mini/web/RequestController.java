/*
 * Base for request-scoped JSF controllers of one Element subtype: the id and idFrom view
 * parameters are loaded through the subclass's facade, the loaded entity becomes the current
 * selection, and a Reflector over it is built on demand. The reflect action turns the current
 * entity into a redirect outcome.
 */
package com.norvetro.objectdb.test.mini.web;

import com.norvetro.objectdb.test.mini.common.All_;
import com.norvetro.objectdb.test.mini.ejb.AbstractFacade;
import com.norvetro.objectdb.test.mini.entity.Element;
import com.norvetro.objectdb.test.mini.util.Reflector;
import com.norvetro.objectdb.test.mini.web.annotations.JSFaction;
import com.norvetro.objectdb.test.mini.web.annotations.JSFviewParam;

import java.lang.reflect.Modifier;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

@ManagedBean
@RequestScoped
public abstract class RequestController<T extends Element> extends All_ {

    private Class<T> entityClass;
    private Long id;
    protected T current;
    private Reflector reflector;
    private Element from;
    private Long idFrom;

    public RequestController() {
        init();
    }

    public RequestController(Class<T> entityClass) {
        this.entityClass = entityClass;
        init();
    }

    private void init() {
        setDebug(true);
    }

    @JSFviewParam
    public Long getId() {
        return id;
    }

    protected abstract T newElement();

    public T getSelected() {
        if (current == null) {
            current = newElement();
        }
        return current;
    }

    protected abstract AbstractFacade<T> getAbstractFacade();
    
    @JSFviewParam
    public void setId(Long id) {
        // A null id leaves both id and current unchanged.
        if (id != null) {
            this.id = id;
            final T found = getAbstractFacade().find(id);
            if (found == null) {
                final String errorMessage = "No object with id(" + id + ") found for class "
                        + (getManagedClass() != null ? getManagedClass().getSimpleName() : null);
                log_error(errorMessage);
            }
            // Runs even when nothing was found, so current becomes null; the error is only logged.
            setCurrent(found);
        }
    }

    public void setCurrent(T current) {
        this.current = current;
    }

    //=== Reflector 

    protected Reflector resetReflector(Object reflectme) {
        if (reflectme == null) {
            throw new IllegalArgumentException("null Object");
        }
        reflector = new Reflector(reflectme);
        return reflector;
    }

    public Reflector getReflector() {
        // Built once from current and kept, so a later setCurrent does not rebuild it and
        // resetReflector must be called to follow a new selection. With neither set, null is
        // returned.
        if (reflector == null && current != null) {
            return resetReflector(current);
        }
        else {
            return reflector;
        }
    }

    public Element getFrom() {
        return from;
    }

    public void setFrom(Element from) {
        this.from = from;
    }

    @JSFviewParam
    public Long getIdFrom() {
        return idFrom;
    }

    public void setIdFrom(Long idFrom) {
        final String methodName = "setIdFrom";
        // Stored even when null, but the lookup runs only for a non-null id; a missing entity sets
        // from to null.
        this.idFrom = idFrom;
        
        if (idFrom != null) {
            final T from = getAbstractFacade().find(idFrom);
            log_info(methodName, "from", from);
            setFrom(from);
        }
    }

    //=== Class

    public Class getManagedClass() {
        return entityClass;
    }

    public boolean isManagedClassAbstract() {
        // Needs entityClass, which only the constructor taking a class sets.
        final int mod = entityClass.getModifiers();
        return Modifier.isAbstract(mod);
    }

    //=== Actions

    @JSFaction
    public Object reflect() {
        final String methodName = "reflect";
        log_debug(methodName);

        if (current == null) {
            log_warn(methodName, "can't generate reflect outcome for null current element");
            return null;
        }
        // For id 42 the outcome is /reflect?faces-redirect=true&id=42, making JSF redirect to that
        // view; the null outcome above keeps the current view.
        return "/reflect?faces-redirect=true&id=" + current.getId();
    }

}//class~
