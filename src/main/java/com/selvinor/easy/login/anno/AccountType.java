/*
 * Marker annotation with no members for fields, parameters, local variables and type parameters;
 * SOURCE retention means the compiler drops it from class files.
 */
package com.selvinor.easy.login.anno;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.SOURCE)
public @interface AccountType {
}
