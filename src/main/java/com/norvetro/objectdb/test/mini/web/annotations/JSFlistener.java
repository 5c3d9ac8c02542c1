/*
 * Declares a runtime-retained, method-only annotation with one boolean flag.
 */
package com.norvetro.objectdb.test.mini.web.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JSFlistener {
  /**
   * Reads false when a usage leaves it unset.
   */
  boolean event() default false;
}
