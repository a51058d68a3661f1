// Stand-in for JVisa's exception: a VISA call that failed.
package automation;

public class JVisaException extends Exception
{
	public JVisaException(Throwable cause)
	{
		super(cause);
	}
}
