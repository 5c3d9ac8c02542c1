/*
 * Holds per-session display switches, each a boolean with a getter and setter for JSF binding;
 * every switch starts true except doShowIndexed. It implements Serializable because the servlet
 * container may store or move a session's attributes, which needs their state to be serializable.
 */
package com.norvetro.objectdb.test.mini.web;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

@SessionScoped
@ManagedBean
public class Options implements Serializable {

    //=== doShowAnnotations

    private boolean doShowAnnotations = true;

    public boolean isDoShowAnnotations() {
        return doShowAnnotations;
    }

    public void setDoShowAnnotations(boolean doShowAnnotations) {
        this.doShowAnnotations = doShowAnnotations;
    }

    //=== doShowArray

    private boolean doShowArray = true;

    public boolean isDoShowArray() {
        return doShowArray;
    }

    public void setDoShowArray(boolean doShowArray) {
        this.doShowArray = doShowArray;
    }

    //=== doShowElementLinks

    private boolean doShowElementLinks = true;

    public boolean isDoShowElementLinks() {
        return doShowElementLinks;
    }

    public void setDoShowElementLinks(boolean doShowElementLinks) {
        this.doShowElementLinks = doShowElementLinks;
    }

    //=== doShowIndexed

    private boolean doShowIndexed = false;

    /**
     * The only switch whose default is false.
     */
    public boolean isDoShowIndexed() {
        return doShowIndexed;
    }

    public void setDoShowIndexed(boolean doShowIndexed) {
        this.doShowIndexed = doShowIndexed;
    }

    //=== doShowList

    private boolean doShowList = true;

    public boolean isDoShowList() {
        return doShowList;
    }

    public void setDoShowList(boolean doShowList) {
        this.doShowList = doShowList;
    }

    //=== doShowSimple

    private boolean doShowSimple = true;

    public boolean isDoShowSimple() {
        return doShowSimple;
    }

    public void setDoShowSimple(boolean doShowSimple) {
        this.doShowSimple = doShowSimple;
    }

    //=== doShowValueString

    private boolean doShowValueString = true;

    public boolean isDoShowValueString() {
        return doShowValueString;
    }

    public void setDoShowValueString(boolean doShowValueString) {
        this.doShowValueString = doShowValueString;
    }
}
