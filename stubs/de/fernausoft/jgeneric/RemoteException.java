// Stand-in for the maker's library de.fernausoft.jgeneric, which no registry serves: only what this project calls.
package de.fernausoft.jgeneric;

/**
 * Thrown when a remote call fails.
 */
public class RemoteException extends Exception {
	private static final long serialVersionUID = 1L;
}
