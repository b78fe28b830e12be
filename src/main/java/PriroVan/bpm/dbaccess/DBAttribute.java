/*
 * Marks a bean field or accessor with the result-set column it maps to and the ParameterType used
 * to read that column. Runtime retention lets reflection see it.
 */
package PriroVan.bpm.dbaccess;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface DBAttribute {

    String name();

    ParameterType type();
}
