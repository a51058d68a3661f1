package automation;

import static org.junit.Assert.*;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.*;

public class LecroyTest
{
	@BeforeClass
	public static void StartScope() throws Exception
	{
		new ScopeStandIn().start();
	}

	@Test
	public void TriggerSaveAndClose() throws Exception
	{
		Lecroy.UpdateTimeOut(10);
		assertTrue(Lecroy.Initialize("127.0.0.1"));
		assertTrue(Lecroy.WaitForTrigger());
		assertTrue(Lecroy.SaveWaveform("target", "screen"));
		var image=ImageIO.read(new File("target/screen.png"));
		assertEquals(640, image.getWidth());
		assertEquals(480, image.getHeight());
		Lecroy.Close();
		assertFalse(Lecroy.WaitForTrigger());
	}

	@Test
	public void InitializeAndWaitForTrigger()
	{
		Lecroy.UpdateTimeOut(10);
		Lecroy.UpdateIP("127.0.0.1");
		assertTrue(Lecroy.InitializeAndWaitForTrigger());
	}

	@Test
	public void FailuresReturnFalse()
	{
		Lecroy.UpdateTimeOut(10);
		assertFalse(Lecroy.Initialize("127.0.0.2"));
		assertTrue(Lecroy.Initialize("127.0.0.1"));
		assertFalse(Lecroy.SaveWaveform("target/none", "screen"));
		Lecroy.UpdateTimeOut(1);
		assertTrue(Lecroy.Initialize("127.0.0.1"));
		assertFalse(Lecroy.WaitForTrigger());
	}
}
