import java.util.Arrays;
import java.util.Random;

/**
 * Stand-in for the user's own Genom, which RunTest checks: a random DNA sequence over A, C, G
 * and T with point mutation, insertion and deletion. The checks are compiled against it and the
 * README's example runs on it; it is not part of the checker jar.
 */
public class Genom {
	private static final char[] BASES = { 'A', 'C', 'G', 'T' };
	private static final Random RANDOM = new Random();

	private char[] genom;

	/**
	 * Creates a genome of n random bases.
	 * @param n length of the genome, 0 gives an empty one
	 */
	public Genom(int n) {
		genom = new char[n];
		for (int i = 0; i < n; i++)
			genom[i] = randomBase();
	}

	public char[] getGenom() {
		return genom;
	}

	@Override
	public String toString() {
		return new String(genom);
	}

	/**
	 * @return true if both genomes hold the same bases in the same order
	 */
	public boolean isEqual(Genom other) {
		return Arrays.equals(genom, other.genom);
	}

	/**
	 * Replaces the base at a random position by a random base; an empty genome stays as it is.
	 */
	public void pointMutation() {
		if (genom.length > 0)
			genom[RANDOM.nextInt(genom.length)] = randomBase();
	}

	/**
	 * Inserts a random base at a random position, from before the first to after the last.
	 */
	public void insertion() {
		int pos = RANDOM.nextInt(genom.length + 1);
		char[] longer = new char[genom.length + 1];
		System.arraycopy(genom, 0, longer, 0, pos);
		longer[pos] = randomBase();
		System.arraycopy(genom, pos, longer, pos + 1, genom.length - pos);
		genom = longer;
	}

	/**
	 * Removes the base at a random position; an empty genome stays as it is.
	 */
	public void deletion() {
		if (genom.length == 0)
			return;
		int pos = RANDOM.nextInt(genom.length);
		char[] shorter = new char[genom.length - 1];
		System.arraycopy(genom, 0, shorter, 0, pos);
		System.arraycopy(genom, pos + 1, shorter, pos, shorter.length - pos);
		genom = shorter;
	}

	private static char randomBase() {
		return BASES[RANDOM.nextInt(BASES.length)];
	}
}
