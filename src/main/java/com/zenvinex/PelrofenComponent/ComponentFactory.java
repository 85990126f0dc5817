package com.zenvinex.PelrofenComponent;

import com.zenvinex.PelrofenComponent.stub.Component;

public class ComponentFactory
{


	/**
			* create the component by the given type.
			* 
			* @param type
			*            the component type ,such as Button.
			* @return the Component object.
			*/
	public Component createComponent(String type)
	{
	
		// Only the exact type name "PelrofenComponent" is recognised; any other type yields null.
		if(type.equals("PelrofenComponent"))
		{
			return new PelrofenComponent();
		}
		
		return null;
	}

}
