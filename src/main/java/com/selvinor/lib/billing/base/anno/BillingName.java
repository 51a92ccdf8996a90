/*
 * Annotation for parameters, fields and methods that carries three string constants: EMPTY, GOOGLE
 * and HUAWEI. CLASS retention keeps it in class files but hides it from runtime reflection.
 */
package com.selvinor.lib.billing.base.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
@Documented
public @interface BillingName {

    String EMPTY = "Empty";
    String GOOGLE = "GoogleBilling";
    String HUAWEI = "HuaweiBilling";
}
