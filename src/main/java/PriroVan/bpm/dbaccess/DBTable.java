/*
 * Type-level runtime annotation giving a table name and two optional query strings, each of which
 * defaults to empty when omitted.
 */
package PriroVan.bpm.dbaccess;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DBTable {

    String name();

    String loadQuery() default "";

    String loadAllQuery() default "";
}
