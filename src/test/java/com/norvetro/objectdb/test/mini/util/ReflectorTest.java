/*
 * Builds an unpersisted graph of a project, a model with a source, and a child, then checks what a
 * Reflector reports about the model. The tests cover which property names fall in each of three
 * groups, how list and simple properties are told apart, how plain and element values are read,
 * and how getter names resolve to values. Every test gets a fresh graph and reflector from setUp.
 */
package com.norvetro.objectdb.test.mini.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norvetro.objectdb.test.mini.entity.Element;
import com.norvetro.objectdb.test.mini.entity.Project;
import com.norvetro.objectdb.test.mini.entity.Source;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

/**
 * The properties that the reflect page shows, over a real element.
 */
public class ReflectorTest {

    private Project project;
    private Element model;
    private Element child;
    private Reflector reflector;

    @Before
    public void setUp() {
        project = new Project(null, "project");
        model = new Element(project, project, "model");
        model.setSource(new Source(project, project, "source"));
        child = new Element(model, project, "child");
        // The child is added to the model's owned list by hand, so ownedElements holds exactly one
        // entry.
        model.addOwnedElement(child);
        reflector = new Reflector(model);
    }

    /**
     * Collected into a set so the groups compare regardless of the order in which properties are
     * reported.
     */
    private static Set<String> names(List<Property> properties) {
        Set<String> names = new HashSet<String>();
        for (Property p : properties) {
            names.add(p.getName());
        }
        return names;
    }

    /**
     * Returns the first property of that name, or fails the test with an AssertionError.
     */
    private Property property(String name) {
        for (Property p : reflector.getProperties()) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        throw new AssertionError("no property " + name);
    }

    @Test
    public void groupsPropertiesIntoPersistentTransientAndSpecial() {
        // The persistent group holds the id, the name, dateCreated and the four references, while
        // testTransient and class each sit alone in their own group.
        assertEquals(new HashSet<String>(Arrays.asList(
                "id", "name", "dateCreated", "project", "source", "owner", "ownedElements")),
                names(reflector.getPropertiesPersistent_except_odbHidden()));
        assertEquals(Collections.singleton("testTransient"), names(reflector.getPropertiesTransient()));
        assertEquals(Collections.singleton("class"), names(reflector.getPropertiesSpecial()));
    }

    @Test
    public void listAndSimplePropertiesAreToldApart() {
        // The owned list is a list, not simple, and indexed; the String name is the reverse on all
        // three.
        Property owned = property("ownedElements");
        assertEquals(Arrays.asList(child), owned.getValue(model));
        assertTrue(owned.getIsList());
        assertFalse(owned.getIsSimple());
        assertTrue(owned.getIsIndexed());

        Property name = property("name");
        assertEquals("model", name.getValue(model));
        assertFalse(name.getIsList());
        assertTrue(name.getIsSimple());
        assertFalse(name.getIsIndexed());
    }

    @Test
    public void elementValuesAreFoundOnlyWhereThereAreElements() {
        // getValueElement returns the same owner instance and null for a String property;
        // getValueElementList returns the list only for a list property and null for a single
        // reference.
        assertSame(project, property("owner").getValueElement(model));
        assertNull(property("name").getValueElement(model));
        assertEquals(Arrays.asList(child), property("ownedElements").getValueElementList(model));
        assertNull(property("owner").getValueElementList(model));
    }

    @Test
    public void valueFromGetterName() {
        assertEquals("model", reflector.getValueFromGetterName("getName"));
        // A null name and "ge", shorter than the "get" prefix, give null and do not throw.
        assertNull(reflector.getValueFromGetterName(null));
        assertNull(reflector.getValueFromGetterName("ge"));

        // A reflector over the model's Source resolves getName too, and a String getter does not
        // count as an array.
        Reflector source = new Reflector(model.getSource());
        assertEquals("source", source.getValueFromGetterName("getName"));
        assertFalse(source.getIsArrayFromGetterName("getName"));
    }

    @Test
    public void setterIsFoundOnTheElement() throws Exception {
        // getMethod also finds inherited public methods, so this holds whether setName is declared
        // on Element or above it.
        assertEquals(Element.class.getMethod("setName", String.class), property("name").getSetter());
    }
}
