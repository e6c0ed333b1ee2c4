/*
 * Receives either a parsed answer object or, for the error and dropped keys, the exception.
 */
package com.nortetra;

/** Gets GameClient's answer to one kind of request. */
public interface ActionListener {
	void actionPerformed(Object obj);
}
