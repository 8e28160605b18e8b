/*
 * Adds a public isCheck flag, false by default, to MessageEntity.
 */
package com.galdetia.easylinklibrary.model;

public class MessageCenter extends MessageEntity {

	private static final long serialVersionUID = 1L;
	public boolean isCheck;
	
	
    
}
