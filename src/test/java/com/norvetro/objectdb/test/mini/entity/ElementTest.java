/*
 * Tests Element's owned-element list and its id-based equality on unpersisted elements, whose ids
 * the helper sets by hand.
 */
package com.norvetro.objectdb.test.mini.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ElementTest {

	/**
	 * Builds an element with no owner or project and the given id, which may be null.
	 */
	private static Element element(Long id, String name) {
		Element e = new Element(null, null, name);
		e.setId(id);
		return e;
	}

	@Test
	public void addOwnedElementRefusesNullAndAddsARealElement() {
		Element owner = element(1L, "owner");
		Element child = element(2L, "child");

		// Adding null returns false and leaves the list empty.
		assertFalse(owner.addOwnedElement(null));
		assertEquals(Collections.emptyList(), owner.getOwnedElements());
		assertTrue(owner.addOwnedElement(child));
		assertEquals(Arrays.asList(child), owner.getOwnedElements());
	}

	@Test
	public void removeOwnedElementRemovesTheElementWithTheSameId() {
		Element owner = element(1L, "owner");
		owner.addOwnedElement(element(2L, "child"));
		owner.addOwnedElement(element(3L, "other"));

		// Removal matches by id: a different object with id 2 removes the child, and id 4 removes
		// nothing.
		assertTrue(owner.removeOwnedElement(element(2L, "a copy")));
		// The fresh element with id 3 and no name equals the remaining one, since equality ignores
		// the name.
		assertEquals(Arrays.asList(element(3L, null)), owner.getOwnedElements());
		assertFalse(owner.removeOwnedElement(element(4L, "absent")));
	}

	@Test
	public void equalityAndHashCodeFollowTheId() {
		assertEquals(element(1L, "a"), element(1L, "b"));
		assertEquals(element(1L, "a").hashCode(), element(1L, "b").hashCode());
		assertNotEquals(element(1L, "a"), element(2L, "a"));
		// Two null ids count as equal, while a null id and a set id differ in both directions.
		assertEquals(element(null, "a"), element(null, "b"));
		assertNotEquals(element(null, "a"), element(1L, "a"));
		assertNotEquals(element(1L, "a"), element(null, "a"));
		assertNotEquals(element(1L, "a"), "a");
	}
}
