/*
 * Runtime-visible class annotation that pairs the name of a primary entity with a nested Table
 * description of a virtual table.
 */
package PriroVan.bpm.entitymanager.persistence.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Multitable {

	String primaryEntity();
	
	Table virtualTable();

}
