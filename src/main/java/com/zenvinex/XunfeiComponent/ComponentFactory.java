/*
 * Returns a new XunfeiComponent when the type string is exactly "XunfeiComponent", otherwise null.
 */
package com.zenvinex.XunfeiComponent;

import com.zenvinex.XunfeiComponent.stub.Component;

public class ComponentFactory {
	public Component createComponent(String componentType){
		if(componentType.equals("XunfeiComponent"))
		return new XunfeiComponent();
		else
			return null;
	}
}
