/*
 * JUnit run listener that prints one line per test and a closing total. JUnit reports a test's
 * failure before its finish, so testFailure records the failed description first. testFinished
 * then prints "passed" only for tests that differ from that recorded one.
 */
import shadow.org.junit.runner.Description;
import shadow.org.junit.runner.Result;
import shadow.org.junit.runner.notification.Failure;
import shadow.org.junit.runner.notification.RunListener;

/**
 * Gibt den Bericht der Tests auf der Konsole aus: eine Zeile je Test, ob er bestanden hat oder
 * mit welchem Grund er fehlschlug, und am Ende die Anzahl der bestandenen und fehlgeschlagenen.
 */
public class ConsolePrinter extends RunListener {
	/**
	 * Der zuletzt fehlgeschlagene Test; er wird beim Ende nicht noch als bestanden gemeldet.
	 */
	private Description failed;

	@Override
	public void testFailure(Failure failure) {
		failed = failure.getDescription();
		System.out.println(failed.getMethodName() + " failed: " + failure.getException());
	}

	@Override
	public void testFinished(Description description) {
		// Only the most recent failure is remembered. This works because each failure arrives just
		// before the finish of the same test.
		if (!description.equals(failed))
			System.out.println(description.getMethodName() + " passed");
	}

	@Override
	public void testRunFinished(Result result) {
		// With 6 tests run and 1 failure, this prints "5 passed, 1 failed".
		System.out.println((result.getRunCount() - result.getFailureCount()) + " passed, "
				+ result.getFailureCount() + " failed");
	}
}
