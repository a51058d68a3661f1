import automation.Lecroy;

// Usage: java -cp target/classes LecroyExample <ip> <directory>
public class LecroyExample
{
	public static void main(String[] args) throws Exception
	{
		Lecroy.UpdateTimeOut(30);
		Lecroy.Initialize(args[0]);
		Lecroy.WaitForTrigger();
		Lecroy.SaveWaveform(args[1], "screen");
		Lecroy.Close();
	}
}
