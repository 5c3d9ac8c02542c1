/*
 * Request-scoped JSF bean that gives RequestController the injected ElementFacade and lists all
 * elements through it; getSelected fails with UnsupportedOperationException while no element is
 * current.
 */
package com.norvetro.objectdb.test.mini.web;

import com.norvetro.objectdb.test.mini.ejb.AbstractFacade;
import com.norvetro.objectdb.test.mini.ejb.ElementFacade;
import com.norvetro.objectdb.test.mini.entity.Element;

import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

@ManagedBean
@RequestScoped
public class ElementController extends RequestController<Element> {

    @EJB
    private ElementFacade elementFacade;

    /**
     * Uses the superclass's no-argument constructor, so getManagedClass returns null.
     */
    public ElementController() {
    }

    @Override
    protected Element newElement() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected AbstractFacade<Element> getAbstractFacade() {
        return elementFacade;
    }

    public List<Element> getElements() {
        return getAbstractFacade().findAll();
    }
}
