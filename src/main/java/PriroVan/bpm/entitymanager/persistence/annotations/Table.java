/*
 * Runtime-visible annotation that serves as the element type of Multitable.virtualTable. It gives
 * a table name, a virtual flag and the columns used to join it.
 */
package PriroVan.bpm.entitymanager.persistence.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.ANNOTATION_TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Table {
    /**
     * Table name.
     */
	String name();


	boolean virtual();

	TableJoinColumn[] joinColumns() ;
}
