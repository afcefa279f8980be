/*
 * Integration tests that read stubs/Genom.java and optionally replace one piece of its text. Each
 * test compiles the result into a fresh temporary folder, then launches RunTest from
 * target/runtest.jar in a child JVM with that folder as the working directory. The merged stdout
 * and stderr report is then matched against the six check names and the closing count. Both paths
 * are resolved against the test process's working directory, so the tests must run from the folder
 * holding target, whose parent holds stubs.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the built checker jar as a user does: RunTest from a folder that holds, or lacks, a
 * compiled Genom, with that folder as the working directory. The Genoms are the stand-in
 * stubs/Genom.java, or a variant of it that breaks one rule.
 */
public class RunTestTest {
	/**
	 * The closing-count assertion assumes the report covers exactly these six checks.
	 */
	private static final String[] CHECKS = { "Genom_testMethodnames", "Genom_testConstructor",
			"Genom_testIsEqual", "Genom_testPointmutation", "Genom_testInsertion", "Genom_testDeletion" };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void correctGenomPassesAllChecks() throws Exception {
		// Replacing the empty string with the empty string leaves the source unchanged, and
		// contains("") is always true, so the guard in variant passes.
		String report = run(variant("", ""));
		assertPassedExcept(report);
		assertFalse(report, report.contains("wasn't found"));
	}

	@Test
	public void eachCheckCatchesItsRule() throws Exception {
		// Each variant breaks exactly one method, and only the matching check may fail. Removing
		// the assignment makes deletion a no-op, insertion always appends at the end, isEqual
		// compares identity, and the point mutation always hits index 0.
		assertOnlyFails("Genom_testDeletion", variant("genom = shorter;", ""));
		assertOnlyFails("Genom_testInsertion", variant("RANDOM.nextInt(genom.length + 1)", "genom.length"));
		assertOnlyFails("Genom_testIsEqual", variant("Arrays.equals(genom, other.genom)", "this == other"));
		assertOnlyFails("Genom_testPointmutation", variant("genom[RANDOM.nextInt(genom.length)]", "genom[0]"));
	}

	@Test
	public void misnamedMethodIsNamedInTheReport() throws Exception {
		// The checks in the jar call pointMutation by name. The renamed method therefore makes
		// both the name check and the mutation check fail with NoSuchMethodError rather than an
		// AssertionError.
		String report = run(variant("void pointMutation()", "void pointmutation()"));
		String reason = " failed: java.lang.NoSuchMethodError: 'void Genom.pointMutation()'";
		assertTrue(report, report.contains("Genom_testMethodnames" + reason));
		assertTrue(report, report.contains("Genom_testPointmutation" + reason));
		assertPassedExcept(report, "Genom_testMethodnames", "Genom_testPointmutation");
	}

	@Test
	public void missingGenomClassIsReported() throws Exception {
		// A null source skips compiling, so the folder holds no Genom.class. The report then has
		// RunTest's notice and a single initializationError, counted as 0 passed, 1 failed.
		String report = run(null);
		assertTrue(report, report.contains("The file Genom.class wasn't found. Please make sure the file is named correctly and is compiled."));
		assertTrue(report, report.contains("initializationError failed: java.lang.NoClassDefFoundError: Genom"));
		assertTrue(report, report.contains("0 passed, 1 failed"));
	}

	@Test
	public void printsOfGenomStayOutOfTheReport() throws Exception {
		// The prints go into the constructor. Because the report merges both streams, either line
		// escaping while the checks run makes this test fail.
		String report = run(variant("genom = new char[n];",
				"genom = new char[n]; System.out.println(\"out of Genom\"); System.err.println(\"err of Genom\");"));
		assertFalse(report, report.contains("of Genom"));
		assertPassedExcept(report);
	}

	private void assertOnlyFails(String check, String source) throws Exception {
		String report = run(source);
		// Broken behaviour shows as an AssertionError, unlike the linkage error of a misnamed
		// method.
		assertTrue(report, report.contains(check + " failed: java.lang.AssertionError"));
		assertPassedExcept(report, check);
	}

	/**
	 * Asserts that every check but the failed ones passed, and the counts of the closing line.
	 */
	private static void assertPassedExcept(String report, String... failed) {
		for (String check : CHECKS)
			assertEquals(report, !Arrays.asList(failed).contains(check), report.contains(check + " passed"));
		assertTrue(report, report.contains((CHECKS.length - failed.length) + " passed, " + failed.length + " failed"));
	}

	/**
	 * The stand-in's source with one piece of it replaced.
	 */
	private static String variant(String piece, String replacement) throws Exception {
		String source = new String(Files.readAllBytes(Paths.get("../stubs/Genom.java")), StandardCharsets.UTF_8);
		// Fails early when the piece is absent, because replace would otherwise return the
		// unbroken source and the test would check a correct Genom.
		assertTrue(piece, source.contains(piece));
		return source.replace(piece, replacement);
	}

	/**
	 * Compiles the given Genom source, if any, into a new folder and runs the checker jar there.
	 * @return what RunTest printed, on System.out and System.err
	 */
	private String run(String genomSource) throws Exception {
		File dir = folder.newFolder();
		if (genomSource != null) {
			Path source = dir.toPath().resolve("Genom.java");
			Files.write(source, genomSource.getBytes(StandardCharsets.UTF_8));
			// Exit code 0 means the compile succeeded. This needs a JDK, since
			// getSystemJavaCompiler returns null on a runtime without a compiler.
			assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, source.toString()));
		}
		// The child runs on the same Java installation as the tests.
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		String jar = new File("target/runtest.jar").getAbsolutePath();
		// The trailing "." adds the working directory, where Genom.class lies, to the classpath
		// after the jar. Merging stderr into stdout lets one stream be read to its end without the
		// child blocking on a full error pipe.
		Process process = new ProcessBuilder(java, "-cp", jar + File.pathSeparator + ".", "RunTest")
				.directory(dir).redirectErrorStream(true).start();
		String report = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// All output is read before waiting. RunTest must exit with 0 even when checks fail, since
		// every test here expects that.
		assertEquals(report, 0, process.waitFor());
		return report;
	}
}
