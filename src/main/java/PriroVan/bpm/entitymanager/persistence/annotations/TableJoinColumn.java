/*
 * Runtime-visible annotation that names one join column and the column it references;
 * Table.joinColumns holds an array of these.
 */
package PriroVan.bpm.entitymanager.persistence.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface TableJoinColumn {

	String name();
	
	String referenced();

}
