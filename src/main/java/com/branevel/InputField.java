package com.branevel;

import java.awt.TextField;

class InputField extends TextField
{

	public InputField(BraneVel me)
	{
		this(me, null);
	}
	
	public InputField(BraneVel me, String s)
	{
		super(s);
		owner = me;
		// Pressing Enter in the field applies the parameters through ReloadFieldListener.
		addActionListener(new ReloadFieldListener(owner));
	}

	BraneVel owner;

}
