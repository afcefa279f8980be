/*
 * Base class whose JUnit @Before and @After hooks swap System.out and System.err for fresh
 * in-memory buffers around each test, then put the saved streams back. Nothing reads the buffers,
 * so whatever the tested code prints is discarded.
 */
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import shadow.org.junit.After;
import shadow.org.junit.Before;

/**
 * Basisklasse fuer Tests, deren gepruefter Code auf die Konsole schreibt: waehrend eines Tests
 * landen System.out und System.err in Puffern, damit sie nicht in den Bericht geraten.
 */
public class ConsolOutputTest {
	/**
	 * Set in setUpStreams and read in restoreStreams, so the two hooks must run as a pair around
	 * each test.
	 */
	private PrintStream originalOut;
	private PrintStream originalErr;

	/**
	 * Leitet System.out und System.err vor jedem Test in Puffer um.
	 */
	@Before
	public void setUpStreams() {
		// Saved before the streams are replaced. Otherwise the restore would reinstate a buffer
		// instead of the real console.
		originalOut = System.out;
		originalErr = System.err;
		System.setOut(new PrintStream(new ByteArrayOutputStream()));
		System.setErr(new PrintStream(new ByteArrayOutputStream()));
	}

	/**
	 * Stellt nach jedem Test die urspruenglichen Ausgaben wieder her.
	 */
	@After
	public void restoreStreams() {
		System.setOut(originalOut);
		System.setErr(originalErr);
	}
}
