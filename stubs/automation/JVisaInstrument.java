// Stand-in for JVisa's instrument: a TCP connection to ScopeStandIn.PORT at the host of
// TCPIP0::<host>::inst0::INSTR; a command goes as writeUTF, a reply comes as a length and bytes.
package automation;

import java.io.*;
import java.net.Socket;
import java.util.Arrays;

public class JVisaInstrument
{
	public final String RESOURCE_NAME;
	private final Socket socket;
	private byte[] reply=new byte[0];

	public JVisaInstrument(String resourceName) throws IOException
	{
		RESOURCE_NAME=resourceName;
		socket=new Socket(resourceName.split("::")[1], ScopeStandIn.PORT);
	}

	public void setTimeout(int milliseconds) throws IOException
	{
		socket.setSoTimeout(milliseconds);
	}

	public void clear() throws JVisaException
	{
		reply=new byte[0];
	}

	// The reply replaces any left unread.
	public void write(String command) throws JVisaException
	{
		try
		{
			new DataOutputStream(socket.getOutputStream()).writeUTF(command);
			DataInputStream in=new DataInputStream(socket.getInputStream());
			reply=new byte[in.readInt()];
			in.readFully(reply);
		}
		catch(IOException e)
		{
			throw new JVisaException(e);
		}
	}

	public byte[] readRaw(int count)
	{
		byte[] head=Arrays.copyOf(reply, Math.min(count, reply.length));
		reply=Arrays.copyOfRange(reply, head.length, reply.length);
		return head;
	}

	public String sendAndReceiveString(String command) throws JVisaException
	{
		write(command);
		return new String(readRaw(reply.length));
	}

	public void close() throws IOException
	{
		socket.close();
	}
}
