/*
 * Drives an oscilloscope over VISA on TCP/IP through shared static state: one resource manager and
 * one instrument handle. Initialize opens the connection, then WaitForTrigger arms a single
 * acquisition and blocks until it triggers, SaveWaveform stores a screen image, and Close releases
 * both handles. InitializeAndWaitForTrigger does the open and arm in one call using the stored IP.
 * Failures print a stack trace and return false.
 */
package automation;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

public class Lecroy {
	
	/**
	 * Milliseconds, used both as the VISA I/O timeout and to derive the scope's acquire wait.
	 */
	private static int timeOut=60*60*1000;
	private static String lecroyIP="203.0.113.57";
	private static JVisaResourceManager resourceManager;
	private static JVisaInstrument instrument;
	
	public static void UpdateTimeOut(int seconds)
	{
		// The acquire wait uses the new value at once, but the VISA handle only picks it up when
		// it is next opened.
		timeOut=seconds*1000;
	}
	
	public static void UpdateIP(String ip)
	{
		lecroyIP=ip;
	}
	
	public static boolean InitializeAndWaitForTrigger() 
	{
		try
		{
			resourceManager = new JVisaResourceManager();
			instrument = resourceManager.openInstrument("TCPIP0::"+lecroyIP+"::inst0::INSTR");
			System.out.println(instrument.sendAndReceiveString("*IDN?"));
			System.out.println(instrument.RESOURCE_NAME);
			instrument.setTimeout(timeOut);
			instrument.clear();
			instrument.write("COMM_HEADER OFF");
			instrument.sendAndReceiveString("vbs? 'return=app.WaitUntilIdle(5)' ");
			instrument.write("vbs 'app.acquisition.triggermode= \"stopped\" ' ");
			// Setting the trigger mode to stopped before single arms one fresh acquisition.
			instrument.write("vbs 'app.acquisition.triggermode=\"single\" ' ");
			// This query blocks until the scope triggers or timeOut-1000 ms pass, within the VISA
			// timeout set at initialization. The default is 60*60*1000 = 3,600,000 ms, one hour.
			instrument.sendAndReceiveString("vbs? 'return=app.acquisition.acquire( "+(timeOut-1000)+" , False )' ");
			instrument.sendAndReceiveString("vbs? 'return=app.WaitUntilIdle(5)' ");
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	public static boolean Initialize(String ipAddress) 
	{
		try
		{
			resourceManager = new JVisaResourceManager();
			lecroyIP=ipAddress;
			instrument = resourceManager.openInstrument("TCPIP0::"+lecroyIP+"::inst0::INSTR");
			System.out.println(instrument.sendAndReceiveString("*IDN?"));
			System.out.println(instrument.RESOURCE_NAME);
			instrument.setTimeout(timeOut);
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	
	public static boolean WaitForTrigger() 
	{
		try
		{
			
			// Needs a prior successful Initialize, and only JVisaException is caught here, so a
			// null handle throws out of this method.
			instrument.clear();
			instrument.write("COMM_HEADER OFF");
			instrument.sendAndReceiveString("vbs? 'return=app.WaitUntilIdle(5)' ");		
			instrument.write("vbs 'app.acquisition.triggermode= \"stopped\" ' ");
			instrument.write("vbs 'app.acquisition.triggermode=\"single\" ' ");
			instrument.sendAndReceiveString("vbs? 'return=app.acquisition.acquire( "+(timeOut-1000)+" , False )' ");
			instrument.sendAndReceiveString("vbs? 'return=app.WaitUntilIdle(5)' ");
			return true;
		}
		catch(JVisaException e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	public static boolean SaveWaveform(String directory,String fileName)
	{
		try {
			// Request a JPEG screen dump from the scope and store it as PNG
			instrument.write("HCSU DEV, JPEG, AREA, DSOWINDOW, PORT, NET ");
			instrument.write("SCDP ");
			// The screen dump is read as one block of at most 1,000,000 bytes and decoded as an
			// image.
			byte[] dat=instrument.readRaw(1000000);

				ByteArrayInputStream in = new ByteArrayInputStream(dat);
				BufferedImage bImage = ImageIO.read(in);
			    ImageIO.write(bImage, "PNG", new File(directory+"/"+fileName+".png" ));
			    System.out.println("image created - "+fileName+".png");
			return true;
		}catch (Exception e) 
		{
			e.printStackTrace();
		}
		return false;
	}

	public static void Close() throws Exception
	{
		// The instrument is closed before the manager that opened it.
		instrument.close();
		resourceManager.close();
	}
	
}
