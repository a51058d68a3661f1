// Stand-in for JVisa's resource manager: nothing to close.
package automation;

import java.io.IOException;

public class JVisaResourceManager
{
	public JVisaInstrument openInstrument(String resourceName) throws IOException
	{
		return new JVisaInstrument(resourceName);
	}

	public void close()
	{
	}
}
