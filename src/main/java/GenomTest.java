/*
 * Checks a Genom class's random construction, its equality test and its three mutations (point
 * change, insertion, deletion) by building many small random genomes and inspecting the arrays
 * from getGenom. Properties that only appear by chance are searched for in loops capped at MAXIT
 * tries. Each loop stops early once every flag it tracks is set, and the assertions after the loop
 * fail if any flag stayed false. Zero- and one-length genomes are also checked for not throwing.
 * The private equal helper compares raw arrays, so isEqual is checked against an independent
 * reference.
 */
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import shadow.org.junit.Assert;
import shadow.org.junit.Test;

public class GenomTest extends ConsolOutputTest {
	/**
	 * Cap on tries for each randomized loop; a property that never shows up within this many tries
	 * makes the test fail.
	 */
	private int MAXIT = 100000;

	private ByteArrayOutputStream outContent;
	private ByteArrayOutputStream errContent;
	private PrintStream originalOut;
	private PrintStream originalErr;

	// Test methods for compile errors because of wrong method
	// names
	@Test
	public void Genom_testMethodnames() {
		// Calls each public method once, so a renamed or missing method stops compilation; any
		// exception fails the test.
		try {
			Genom g = new Genom(5);
			g.toString();
			g.deletion();
			g.isEqual(g);
			g.getGenom();
			g.insertion();
			g.pointMutation();
		} catch (Exception e) {
			Assert.assertTrue(false); // Something went wrong
		}
	}

	// Test of method Genom(int)
	@Test
	public void Genom_testConstructor() {

		boolean rand = false;
		boolean[] chars = new boolean[4];
		int counter = 0;
		// Runs until two fresh genomes have differed at least once and all four letters have been
		// seen, or until MAXIT tries.
		for (counter = 0; counter < MAXIT; counter++) {
			if (rand && chars[0] && chars[1] && chars[2] && chars[3])
				break;
			Genom gen = new Genom(4);
			Genom gen2 = new Genom(4);
			if (!Arrays.equals(gen.getGenom(), gen2.getGenom()))
				rand = true;
			for (char c : gen.getGenom()) {
				switch (c) {
				case 'A':
					chars[0] = true;
					break;
				case 'C':
					chars[1] = true;
					break;
				case 'G':
					chars[2] = true;
					break;
				case 'T':
					chars[3] = true;
					break;
				// Any letter other than A, C, G or T fails at once.
				default:
					Assert.assertTrue(false);
				}
			}

		}
		Assert.assertTrue(rand);
		Assert.assertTrue(chars[0] && chars[1] && chars[2] && chars[3]);

		try {
			Genom g = new Genom(0);
			Assert.assertTrue(g.getGenom().length == 0);
		} catch (Exception e) {
			Assert.assertTrue(false);
		}

		// Neue Variable klappt
		Genom g = new Genom(5);
		Assert.assertTrue(g.getGenom().length == 5);
		g = new Genom(17);
		Assert.assertTrue(g.getGenom().length == 17);
		System.gc();
	}

	// Testplan for method isEqual(Genom)
	@Test
	public void Genom_testIsEqual() {
		int counter = 0;
		Genom gen1 = new Genom(4);
		Genom gen2 = null;
		// Draws new genomes until one matches gen1 element by element, so isEqual is checked on
		// two distinct objects with the same content.
		for (counter = 0; counter < MAXIT; counter++) {
			gen2 = new Genom(4);
			if (equal(gen1, gen2))
				break;
		}
		Assert.assertTrue(counter < MAXIT);
		Assert.assertTrue(gen1.isEqual(gen2));

		// Only pairs whose arrays differ are checked, because a random match may rightly compare
		// equal.
		for (counter = 0; counter < MAXIT; counter++) {
			gen2 = new Genom(4);
			if (!equal(gen1, gen2)) {
				Assert.assertTrue(!gen1.isEqual(gen2));
			}
		}

		// A genome of length 5 must never equal one of length 4, whatever the letters.
		for (counter = 0; counter < MAXIT; counter++) {
			gen2 = new Genom(5);
			Assert.assertTrue(!gen1.isEqual(gen2));
		}
		for (counter = 0; counter < MAXIT; counter++) {
			gen2 = new Genom(5);
			Assert.assertTrue(gen2.isEqual(gen2));
		}

		// An empty genome differs from a length-4 one, while two separate empty genomes compare
		// equal.
		gen2 = new Genom(0);
		Assert.assertTrue(!gen1.isEqual(gen2));
		gen1 = new Genom(0);
		Assert.assertTrue(gen1.isEqual(gen2));

		System.gc();
	}

	// Testplan for pointmutation()
	@Test
	public void Genom_testPointmutation() {

		boolean ft = false;
		boolean lt = false;
		int counter = 0;
		Genom g = new Genom(2);
		// The same genome is mutated again and again. Because of the else-if, position 1 is only
		// checked when position 0 kept its letter, and a mutation that writes the same letter back
		// sets neither flag.
		for (counter = 0; counter < MAXIT; counter++) {
			if (ft && lt)
				break;
			char first = g.getGenom()[0];
			char last = g.getGenom()[1];
			g.pointMutation();
			if (first != g.getGenom()[0])
				ft = true;
			else if (last != g.getGenom()[1])
				lt = true;
		}
		Assert.assertTrue(ft && lt);

		// A point mutation on an empty genome must not throw and must leave the length at 0.
		g = new Genom(0);
		try {
			g.pointMutation();
			// keine Exception, ^ klappt
		} catch (Exception e) {
			Assert.assertTrue(false);
		}
		Assert.assertTrue(g.getGenom().length == 0);
	}

	// Testplan fuer insertion()
	@Test
	public void Genom_testInsertion() {
		boolean[] chars = new boolean[4];
		boolean f = false;
		boolean m = false;
		boolean e = false;
		int counter = 0;
		for (counter = 0; counter < MAXIT; counter++) {
			if (chars[0] && chars[1] && chars[2] && chars[3] && f && m && e)
				break;
			char inserted = 'X';
			int tmpc = 0;
			Genom g;
			do {
				g = new Genom(2);
				// Gleiche Zeichen verhindern, sonst ist die Einfuegeposition nicht eindeutig
				tmpc++;
			} while ((g.getGenom()[0] == g.getGenom()[1]) && tmpc < MAXIT);
			// Fails if no pair of different letters came up within MAXIT draws.
			Assert.assertTrue(tmpc < MAXIT);
			char first = g.getGenom()[0];
			char last = g.getGenom()[1];
			g.insertion();
			Assert.assertTrue(g.getGenom().length == 3);

			// e marks a character added at index 2, m at index 1 and f at index 0. The branches
			// are checked in order, so a character equal to a neighbour counts for the first
			// branch that matches.
			if (first == g.getGenom()[0] && last == g.getGenom()[1]) {
				inserted = g.getGenom()[2];
				e = true;
			} else if (first == g.getGenom()[0] && last == g.getGenom()[2]) {
				inserted = g.getGenom()[1];
				m = true;
			} else if (first == g.getGenom()[1] && last == g.getGenom()[2]) {
				// For example, "AC" becoming "GAC" fails the first two tests, matches here, and
				// records 'G' as added at index 0.
				inserted = g.getGenom()[0];
				f = true;
			} else
				Assert.assertTrue(false);

			switch (inserted) {
			case 'A':
				chars[0] = true;
				break;
			case 'C':
				chars[1] = true;
				break;
			case 'G':
				chars[2] = true;
				break;
			case 'T':
				chars[3] = true;
				break;
			default:
				Assert.assertTrue(false);
			}
		}

		Assert.assertTrue(f && m && e);
		Assert.assertTrue(chars[0] && chars[1] && chars[2] && chars[3]);

		// Inserting into an empty genome must give length 1.
		Genom g = new Genom(0);
		try {
			g.insertion();
			Assert.assertTrue(g.getGenom().length == 1);
		} catch (Exception ex) {
			Assert.assertTrue(false);
		}

		g = new Genom(6);

		g.insertion();
		Assert.assertTrue(g.getGenom().length == 7);

		g = new Genom(17);
		g.insertion();
		Assert.assertTrue(g.getGenom().length == 18);

		System.gc();
	}

	// Testplan fuer deletion()
	@Test
	public void Genom_testDeletion() {
		boolean f = false;
		boolean m = false;
		boolean e = false;
		int counter = 0;
		for (counter = 0; counter < MAXIT; counter++) {
			if (f && m && e)
				break;
			int tmpc = 0;
			Genom g;
			// All three letters must differ, so the pair left after the deletion shows which index
			// was removed.
			do {
				g = new Genom(3);
				// Gleiche Zeichen verhindern, sonst ist die Loeschposition nicht eindeutig
				tmpc++;
			} while (((g.getGenom()[0] == g.getGenom()[1]) || (g.getGenom()[1] == g.getGenom()[2])
					|| (g.getGenom()[0] == g.getGenom()[2])) && tmpc < MAXIT);
			Assert.assertTrue(tmpc < MAXIT);
			char cf = g.getGenom()[0];
			char cm = g.getGenom()[1];
			char ce = g.getGenom()[2];
			g.deletion();
			if (g.getGenom()[0] == cf && g.getGenom()[1] == cm) {
				e = true;
			} else if (g.getGenom()[0] == cf && g.getGenom()[1] == ce) {
				// For example, "ACG" becoming "AG" keeps the first and last letters, so the middle
				// one was deleted.
				m = true;
			} else if (g.getGenom()[0] == cm && g.getGenom()[1] == ce) {
				f = true;
			} else
				Assert.assertTrue(false);
		}
		Assert.assertTrue(f && m && e);

		Genom g = new Genom(2);
		g.deletion();
		Assert.assertTrue(g.getGenom().length == 1);

		// Deleting from length 1 gives 0, and a further deletion leaves 0 without throwing.
		try {
			g.deletion();
			Assert.assertTrue(g.getGenom().length == 0);
			g.deletion();
			Assert.assertTrue(g.getGenom().length == 0);
			// keine Exception, ^ klappt
		} catch (Exception ex) {
			Assert.assertTrue(false);
		}

		g = new Genom(7);
		g.deletion();
		Assert.assertTrue(g.getGenom().length == 6);

		g = new Genom(19);

		g.deletion();
		Assert.assertTrue(g.getGenom().length == 18);

		System.gc();
	}

	/**
	 * Compares the arrays element by element, without going through isEqual.
	 */
	private boolean equal(Genom g1, Genom g2) {
		return Arrays.equals(g1.getGenom(), g2.getGenom());
	}

}
