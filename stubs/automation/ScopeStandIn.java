// Stand-in for the scope, a device that is not here: serves JVisaInstrument on 127.0.0.1:1861.
// "single" arms it, it triggers 2 s later; SCDP sends a JPEG screen; a script error hangs up.
package automation;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;

import javax.imageio.ImageIO;

public class ScopeStandIn extends Thread
{
	public static final int PORT=1861;
	private final ServerSocket server;
	private final ByteArrayOutputStream screen=new ByteArrayOutputStream();
	private volatile long armed;

	public ScopeStandIn() throws IOException
	{
		server=new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
		setDaemon(true);
		BufferedImage image=new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		Graphics2D g=image.createGraphics();
		g.setColor(Color.YELLOW);
		for(int x=1;x<640;x++)
			g.drawLine(x-1, (int)(240-200*Math.sin((x-1)/50.0)), x, (int)(240-200*Math.sin(x/50.0)));
		ImageIO.write(image, "jpg", screen);
	}

	public static void main(String[] args) throws IOException
	{
		new ScopeStandIn().run();
	}

	public void run()
	{
		try
		{
			while(true)
			{
				Socket socket=server.accept();
				new Thread(()->Serve(socket)).start();
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	private void Serve(Socket socket)
	{
		try(socket)
		{
			DataInputStream in=new DataInputStream(socket.getInputStream());
			DataOutputStream out=new DataOutputStream(socket.getOutputStream());
			while(true)
			{
				String command=in.readUTF();
				byte[] reply=new byte[0];
				if(command.contains("single"))
					armed=System.currentTimeMillis();
				if(command.contains("acquire("))
				{
					Integer.parseInt(command.split("\\( | ,")[1]);
					Thread.sleep(Math.max(0, armed+2000-System.currentTimeMillis()));
				}
				if(command.startsWith("*IDN?"))
					reply="Scope stand-in".getBytes();
				else if(command.startsWith("vbs?"))
					reply="1".getBytes();
				else if(command.startsWith("SCDP"))
					reply=screen.toByteArray();
				out.writeInt(reply.length);
				out.write(reply);
			}
		}
		catch(Exception e)
		{
			// The connection is closed.
		}
	}
}
