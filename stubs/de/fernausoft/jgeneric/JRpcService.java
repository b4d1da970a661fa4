// Stand-in for the maker's library de.fernausoft.jgeneric, which no registry serves: only what this project calls.
package de.fernausoft.jgeneric;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an interface as an RPC service; value is its remote name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JRpcService {
	String value();
}
