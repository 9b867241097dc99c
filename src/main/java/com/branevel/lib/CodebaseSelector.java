package com.branevel.lib;

/**
 *  Used when the 'Local Directory' selection is made
 */
public interface CodebaseSelector {

	void setSelectedCodebase(String codebase);

}
