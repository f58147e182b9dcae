/*
 * Holds one account choice as plain fields, each with a getter and setter, and is Serializable so
 * the object can be passed or stored whole; no method checks or links the values.
 */
package unnamed;

import java.io.Serializable;

/**
 * With this warning suppressed and no serialVersionUID declared, Java derives the version from the
 * class shape, so adding or renaming a field makes earlier serialized copies unreadable.
 */
@SuppressWarnings("serial")
public final class AccountSelection implements Serializable
{
	private String codeEntr = null;
	private String libeEntr = null;
	/**
	 * The int and boolean fields start at 0 and false, while the two strings above start at null.
	 */
	private int    selectCpte;
	private String nintrSal;
	private int    multi;
	private boolean current;
	
	public AccountSelection()
	{
		
	}


    public final String getCodeEntr()
    {
        return codeEntr;
    }


    public final void setCodeEntr(String codeEntr)
    {
        this.codeEntr = codeEntr;
    }


    public final String getLibeEntr()
    {
        return libeEntr;
    }


    public final void setLibeEntr(String libeEntr)
    {
        this.libeEntr = libeEntr;
    }


    public final int getSelectCpte()
    {
        return selectCpte;
    }


    public final void setSelectCpte(int selectCpte)
    {
        this.selectCpte = selectCpte;
    }


    public final String getNintrSal()
    {
        return nintrSal;
    }


    public final void setNintrSal(String nintrSal)
    {
        this.nintrSal = nintrSal;
    }


    public final int getMulti()
    {
        return multi;
    }


    public final void setMulti(int multi)
    {
        this.multi = multi;
    }


    public final boolean isCurrent()
    {
        return current;
    }


    public final void setCurrent(boolean current)
    {
        this.current = current;
    }
	
	  
}   // Fin de la classe AccountSelection
