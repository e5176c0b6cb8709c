package DalriTix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.ConsoleServer;

/** Each test starts from no Zonekeeper.db and reads what the stand-in server prints. */
abstract class ServerTest
	{
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream ();

	@BeforeEach
	void freshDatabase () throws IOException
		{
		// Removing the database first keeps zones made by earlier tests or runs from leaking in.
		Files.deleteIfExists (Paths.get ("Zonekeeper.db"));
		System.setOut (new PrintStream (printed, true));
		} //void freshDatabase ()

	@AfterEach
	void restoreOutput ()
		{System.setOut (console);}

	/** Feeds console lines to the server and returns what they printed. */
	String run (ConsoleServer server, String... lines)
		{
		// Drops earlier output, such as setup lines, so the result holds only these lines.
		printed.reset ();
		for (String line : lines)
			server.execute (line);
		return printed.toString ();
		} //String run (ConsoleServer server, String... lines)
	} //abstract class ServerTest
