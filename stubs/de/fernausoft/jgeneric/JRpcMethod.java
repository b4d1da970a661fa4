// Stand-in for the maker's library de.fernausoft.jgeneric, which no registry serves: only what this project calls.
package de.fernausoft.jgeneric;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of an RPC service; value is its remote name within the service.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JRpcMethod {
	String value();
}
