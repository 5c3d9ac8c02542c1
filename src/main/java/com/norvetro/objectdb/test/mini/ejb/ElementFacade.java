/*
 * A stateless bean passes its container-injected entity manager to the inherited find and findAll
 * methods.
 */
package com.norvetro.objectdb.test.mini.ejb;

import com.norvetro.objectdb.test.mini.entity.Element;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Finds elements, of every class, for the web layer.
 */
@Stateless
public class ElementFacade extends AbstractFacade<Element> {

	@PersistenceContext
	private EntityManager em;

	public ElementFacade() {
		// Element.class sets the entity type that both inherited queries use.
		super(Element.class);
	}

	@Override
	protected EntityManager getEntityManager() {
		return em;
	}
}
